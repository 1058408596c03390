/*
 * Lists shops from TradeDetail items in all_shops_list_listitem rows cached by ShopViewHolder. The
 * getters hold shop fields: getTradeNo is a category code for the icon, and getTradeType and
 * getTradeMoney form the name line. getTradeStatus supplies the contact and getTradeDay the
 * address.
 */
package com.cylalix.cz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylalix.card.R;
import com.cylalix.cz.model.TradeDetail;

import java.util.List;

public class ShopListAdapter extends BaseAdapter {

	private Context context;
	//商户的信息集合
	private List shops;
	
	public ShopListAdapter(Context context, List shops) {
		this.context = context;
		this.shops = shops;
	}

	@Override
	public int getCount() {
		return shops == null ? 0 : shops.size();
	}

	@Override
	public Object getItem(int position) {
		return shops == null ? 0 : shops.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		//定义ViewHolder静态类,ListView的优化
		ShopViewHolder viewHolder = null;
		if(convertView == null){
			//获取组件
			viewHolder = new ShopViewHolder(this);
			//加载布局
			convertView = LayoutInflater.from(context).inflate(R.layout.all_shops_list_listitem, null);
			viewHolder.shopType = (ImageView) convertView.findViewById(R.id.shopTypeImageView);
			viewHolder.shopName = (TextView) convertView.findViewById(R.id.shopNameTextView);
			viewHolder.points = (TextView) convertView.findViewById(R.id.czPointsTextView);
			viewHolder.address = (TextView) convertView.findViewById(R.id.czAddressTextView);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ShopViewHolder) convertView.getTag();
		}
		//绑定数据
		TradeDetail info = (TradeDetail) shops.get(position);
		// The category code must parse as an int. Codes 0 to 3 pick the supermarket, food, life
		// and play icons. Any other value sets no background, so a recycled row keeps the icon of
		// its previous item.
		int type = Integer.parseInt(info.getTradeNo());
		switch (type) {
		case 0://商超
			viewHolder.shopType.setBackgroundResource(R.drawable.shop_icon);
			break;
		case 1://美食
			viewHolder.shopType.setBackgroundResource(R.drawable.food_icon);
			break;
		case 2://生活
			viewHolder.shopType.setBackgroundResource(R.drawable.life_icon);
			break;
		case 3://娱乐
			viewHolder.shopType.setBackgroundResource(R.drawable.play_icon);
			break;
		}
		// For example type "X" and money "Y" show as "X(Y)".
		viewHolder.shopName.setText(info.getTradeType() + "(" + info.getTradeMoney()+ ")");
		viewHolder.points.setText("联系方式:" + info.getTradeStatus());
		viewHolder.address.setText("地址:" + info.getTradeDay());
		
		return convertView;
	}

}
