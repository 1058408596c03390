/*
 * Keeps the type, amount, day and time TextViews of one ZhbHistoryAdapter row, so a recycled row
 * is bound without searching its layout again.
 */
package com.cylalix.cz.adapter;

import android.widget.TextView;

public class ZhbViewHolder {
	// 交易类型
	public TextView type;
	// 交易金额
	public TextView money;
	// 交易日期
	public TextView day;
	// 交易时间
	public TextView time;

	final ZhbHistoryAdapter adapter;

	/**
	 * 
	 * @param zhbHistoryAdapter
	 *            创建当前ViewHolder实例的外部实例对象
	 */
	public ZhbViewHolder(ZhbHistoryAdapter zhbHistoryAdapter) {

		this.adapter = zhbHistoryAdapter;
	}
}
