/*
 * Lists shop points from TradeDetail items, one shop_point_list_listitem row each, with views
 * cached in a ShopPointViewHolder stored as the row's tag. Each row shows getTradeMoney as the
 * name, getTradeStatus after a contact label and getTradeDay after an address label. Unlike
 * ShopListAdapter, no category icon is set.
 */
package com.cylalix.cz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cylalix.card.R;
import com.cylalix.cz.model.TradeDetail;

import java.util.List;

public class ShopPointAdapter extends BaseAdapter {

	private Context context;
	//商户的信息集合
	private List shops;
	
	public ShopPointAdapter(Context context, List shops) {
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
		ShopPointViewHolder viewHolder = null;
		if(convertView == null){
			//获取组件
			viewHolder = new ShopPointViewHolder(this);
			//加载布局
			convertView = LayoutInflater.from(context).inflate(R.layout.shop_point_list_listitem, null);
		
			viewHolder.shopName = (TextView) convertView.findViewById(R.id.shopNameTextView);
			viewHolder.points = (TextView) convertView.findViewById(R.id.czPointsTextView);
			viewHolder.address = (TextView) convertView.findViewById(R.id.czAddressTextView);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ShopPointViewHolder) convertView.getTag();
		}
		//绑定数据
		TradeDetail info = (TradeDetail) shops.get(position);
		// Only getTradeMoney forms the name here, without the bracketed type form used by the full
		// shop list.
		viewHolder.shopName.setText(info.getTradeMoney());
		viewHolder.points.setText("联系方式:" + info.getTradeStatus());
		viewHolder.address.setText("地址:" + info.getTradeDay());
		
		return convertView;
	}

}
