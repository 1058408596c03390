/*
 * Shows recharge and spending history from PagedRecords items, whose getters carry row fields
 * under paging names. getTotalPages gives the trade type, getPageSize the amount and getPageNumber
 * the date-time. Each row is inflated once from recharge_history_listitem and filled through a
 * cached RechargeViewHolder.
 */
package com.cylalix.cz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cylalix.card.R;
import com.cylalix.cz.model.PagedRecords;
import com.cylalix.cz.util.LogUtils;

import java.util.List;

public class RechargeHistoryAdapter extends BaseAdapter {
	/**
	 * Tag for the LogUtils output written for each row's type and amount.
	 */
	private final String TAG = "QcHistoryAdapter";
	private Context context;
	private List records;
	
	public RechargeHistoryAdapter(Context context, List records) {
		this.context = context;
		this.records = records;
	}

	@Override
	public int getCount() {
		return (records == null) ? 0 : records.size();
	}

	@Override
	public Object getItem(int position) {
			return (records == null) ? 0 : records.get(position);
	}
	
	
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RechargeViewHolder viewHolder = null;
		if(convertView == null){
			viewHolder = new RechargeViewHolder(this);
			
			convertView = LayoutInflater.from(context).inflate(R.layout.recharge_history_listitem, null);
			
			viewHolder.type = (TextView)convertView.findViewById(R.id.consumeType);
			viewHolder.money = (TextView)convertView.findViewById(R.id.consumeMoney);
			viewHolder.day = (TextView)convertView.findViewById(R.id.consumeDay);
			viewHolder.time = (TextView)convertView.findViewById(R.id.consumeTime);
			
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (RechargeViewHolder)convertView.getTag();
		}

		PagedRecords item = (PagedRecords)records.get(position);
		//消费类型
		String qcType = item.getTotalPages();
		
		LogUtils.log(TAG, "TradeType:" + qcType);
		// Only type "02" reads as recharge, and every other value shows as spending; a null type
		// throws here.
		if(qcType.equals("02")){
			viewHolder.type.setText("充值");
		}else{
			viewHolder.type.setText("消费");
		}
		//快充金额
		LogUtils.log(TAG, "QcMoneyStr:" + item.getPageSize());
		// The amount is shown exactly as received, with no conversion from hundredths as the order
		// and bus lists do.
		viewHolder.money.setText(item.getPageSize() + "元");
		
		//交易时间
		String date = item.getPageNumber();
		// The date-time must contain a space: the text before the first space goes to the day view
		// and the next token to the time view. With no space, index 1 throws
		// ArrayIndexOutOfBoundsException.
		String day = date.split(" ")[0];
		String time = date.split(" ")[1];
		viewHolder.day.setText(day);
		viewHolder.time.setText(time);
		
		return convertView;
	}

}
