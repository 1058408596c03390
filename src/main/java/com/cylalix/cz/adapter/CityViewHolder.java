/*
 * Caches the name TextView of one city row so a recycled row is filled without another view
 * lookup.
 */
package com.cylalix.cz.adapter;

import android.widget.TextView;

public class CityViewHolder
{
	//城市名称
	public TextView name;
	final CityListAdapter adapter;
	/**
	 * 
	 * @param cityListAdapter 创建当前ViewHolder实例的外部实例对象
	 */
	public CityViewHolder(CityListAdapter cityListAdapter)
	{
		this.adapter  = cityListAdapter;
	}
}
