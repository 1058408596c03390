/*
 * Keeps the four TextViews of one order-history row so OrderHistoryAdapter fills a recycled row
 * without new lookups.
 */
package com.cylalix.cz.adapter;

import android.widget.TextView;

public class OrderViewHolder {
	// 订单类型
	public TextView type;
	// 交易金额
	public TextView money;
	// 交易时间
	public TextView time;
	// 订单状态
	public TextView status;

	final OrderHistoryAdapter adapter;

	public OrderViewHolder(OrderHistoryAdapter outerInstance) {

		this.adapter = outerInstance;
	}
}
