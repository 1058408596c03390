/*
 * Holds the name, address and contact TextViews of one ShopPointAdapter row so a recycled row is
 * filled without repeated findViewById calls.
 */
package com.cylalix.cz.adapter;

import android.widget.TextView;

public class ShopPointViewHolder {
	//商户名称
	 public  TextView shopName;
	//商户地址
	 public  TextView address;
	 //商户联系方式
	 public  TextView points;
	 
	final ShopPointAdapter adapter;
	/**
	 * 
	 * @param shopPointAdapter  创建当前ViewHolder实例的外部实例对象
	 */
	public ShopPointViewHolder(ShopPointAdapter shopPointAdapter) {
		
		this.adapter = shopPointAdapter;
	}
}
