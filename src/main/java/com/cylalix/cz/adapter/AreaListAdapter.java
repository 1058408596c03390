/*
 * Feeds a ListView one row per area name from a list of strings. getView inflates
 * pop_list_listitem only when ListView offers no row to recycle. It then caches the row's TextView
 * in an AreaViewHolder saved as the row's tag, and on later calls reads that holder back to set
 * the text.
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

public class AreaListAdapter extends BaseAdapter
{
	
	private Context context;
	//商圈的信息集合
	private List items;
	
	/**
	 * The list is stored as given, not copied. getView casts each element to String, so every
	 * entry must be a String.
	 */
	public AreaListAdapter(Context context, List items)
	{
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() 
	{
		//如果集合为空, 则返回0,否则返回元素的个数
		return  items == null ? 0 : items.size();
	}

	/**
	 * With no list set, the Integer 0 is returned in place of an item.
	 */
	@Override
	public Object getItem(int position)
	{
		//如果集合为空, 则返回0,否则返回集合的position位置的Item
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
		//定义ViewHolder静态类,ListView的优化
		AreaViewHolder viewHolder = null;
		// ListView passes null when it has no row to recycle, and only then is a layout inflated
		// and its view looked up.
		if(convertView == null)
		{
			//获取组件
			viewHolder = new AreaViewHolder(this);
			
			//加载布局
			convertView = LayoutInflater.from(context).inflate(R.layout.pop_list_listitem, null);
	
			viewHolder.name = (TextView)convertView.findViewById(R.id.areaNameTextView);
			convertView.setTag(viewHolder);
		}
		else
		{
			// Every row built above carries its holder as tag, so this cast holds for recycled
			// rows.
			viewHolder = (AreaViewHolder)convertView.getTag();
		}
		//绑定数据
		String bin = (String) items.get(position);
		viewHolder.name.setText(bin);

		return convertView;
	}
}
