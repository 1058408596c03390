/*
 * Feeds a ListView one row per city name from a list of strings, using the same pop_list_listitem
 * layout and areaNameTextView as the area list. A row is inflated only when none is offered for
 * reuse. Its CityViewHolder is saved as the row's tag and read back later, so each later call only
 * sets the text.
 */
package com.cylalix.cz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cylalix.card.R;

import java.util.List;

public class CityListAdapter extends BaseAdapter
{
	
	private Context context;
	// 城市名称的信息集合
	private List items;
	
	/**
	 * The list is kept by reference, not copied; elements are cast to String in getView.
	 */
	public CityListAdapter(Context context, List cities)
	{
		this.context = context;
		this.items = cities;
	}

	@Override
	public int getCount() 
	{
		// 如果城市名集合为空, 则返回0,否则返回城市名的个数
		return  items == null ? 0 : items.size();
	}

	/**
	 * With no list set, the Integer 0 is returned in place of an item.
	 */
	@Override
	public Object getItem(int position)
	{
		// 如果城市名集合为空, 则返回0,否则返回城市名集合的position位置的Item
		return items == null ? 0 : items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	/**
	 * 每个子项Item的样式和内容
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		// 定义ViewHolder静态类,ListView的优化
		CityViewHolder viewHolder = null;
		if(convertView == null)
		{
			// 获取组件
			viewHolder = new CityViewHolder(this);
			
			// 加载布局
			convertView = LayoutInflater.from(context).inflate(R.layout.pop_list_listitem, null);
	
			viewHolder.name = (TextView)convertView.findViewById(R.id.areaNameTextView);
			convertView.setTag(viewHolder);
		}
		else
		{
			// Reuse relies on every row built in this method having its holder set as tag.
			viewHolder = (CityViewHolder)convertView.getTag();
		}
		//绑定数据
		String bin = (String)items.get(position);
		viewHolder.name.setText(bin);

		return convertView;
	}
}
