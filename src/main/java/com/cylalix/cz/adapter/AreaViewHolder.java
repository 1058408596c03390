/*
 * Holds the name TextView of one area row so a recycled row needs no new view lookup.
 */
package com.cylalix.cz.adapter;

import android.widget.TextView;

public class AreaViewHolder
{
	//商圈名称
	public TextView name;
	final AreaListAdapter adapter;
	/**
	 * 
	 * @param outerInstance 创建当前ViewHolder实例的外部实例对象
	 */
	public AreaViewHolder(AreaListAdapter outerInstance)
	{
		this.adapter  = outerInstance;
	}
}
