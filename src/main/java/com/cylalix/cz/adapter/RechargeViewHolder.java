/*
 * Caches the type, amount, day and time TextViews of one RechargeHistoryAdapter row for reuse when
 * ListView recycles it.
 */
package com.cylalix.cz.adapter;

import android.widget.TextView;

public class RechargeViewHolder{
	//类型
	public TextView type;
	//消费金额
	public TextView money;
	//日期
	public TextView day;
	//时间
	public TextView time;
	
	final RechargeHistoryAdapter adapter;
	
	public RechargeViewHolder(RechargeHistoryAdapter outerInstance) {
		
		this.adapter = outerInstance;
	}
}
