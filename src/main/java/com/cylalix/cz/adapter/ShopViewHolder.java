/*
 * Holds the icon and three TextViews of one ShopListAdapter row. The icon's background is reset on
 * each bind only for category codes 0 to 3.
 */
package com.cylalix.cz.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class ShopViewHolder {
	//商户名称
	 public  TextView shopName;
	 //商户类型
	 public  ImageView shopType;
	//商户地址
	 public  TextView address;
	 //商户联系方式
	 public  TextView points;
	 
	final ShopListAdapter adapter;
	/**
	 * 
	 * @param shopListAdapter  创建当前ViewHolder实例的外部实例对象
	 */
	public ShopViewHolder(ShopListAdapter shopListAdapter) {
		
		this.adapter = shopListAdapter;
	}
}
