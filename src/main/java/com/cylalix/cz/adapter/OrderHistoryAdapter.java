/*
 * Lists payment order records, one ConsumeDetail per row, in order_history_listitem views cached
 * by OrderViewHolder. Each row shows the consume number and the day and time joined by a space. It
 * also shows the amount, converted from hundredths to yuan with two decimals, and a status text
 * chosen from the numeric code held in the record's remark.
 */
package com.cylalix.cz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cylalix.card.R;
import com.cylalix.cz.model.ConsumeDetail;

import java.text.DecimalFormat;
import java.util.List;

public class OrderHistoryAdapter extends BaseAdapter {

	private Context context;
	private List records;

	public OrderHistoryAdapter(Context context, List records) {
		this.context = context;
		this.records = records;
	}

	@Override
	public int getCount() {
		return records == null ? 0 : records.size();
	}

	@Override
	public Object getItem(int position) {
		return records == null ? 0 : records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new OrderViewHolder(this);

			convertView = LayoutInflater.from(context).inflate(
					R.layout.order_history_listitem, null);

			viewHolder.type = (TextView) convertView
					.findViewById(R.id.consumeType);
			viewHolder.money = (TextView) convertView
					.findViewById(R.id.consumeMoney);
			viewHolder.time = (TextView) convertView
					.findViewById(R.id.consumedateTimeType);
			viewHolder.status = (TextView) convertView
					.findViewById(R.id.consumeStatus);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (OrderViewHolder) convertView.getTag();
		}

		ConsumeDetail item = (ConsumeDetail) records.get(position);
		// The consume number goes into the view the holder names type.
		viewHolder.type.setText(item.getConsumeNo());

		String consumeDay = item.getConsumeDay();
		String consumeTime = item.getConsumeTime();
		viewHolder.time.setText("交易时间:" + consumeDay + " " + consumeTime);

		// Amount strings hold hundredths of a yuan: "1250" becomes 12.5, formatted by #0.00 as
		// "12.50" and shown as "+12.50元". A non-numeric string throws NumberFormatException.
		double s = Double.parseDouble(item.getConsumeMoney()) / 100.00;
		DecimalFormat df = new DecimalFormat("#0.00");
		String format = df.format(s);
		viewHolder.money.setText("+" + format + "元");

		// The remark must parse as an int, or NumberFormatException is thrown; for example "31"
		// selects the paid-and-recharged text.
		int status = Integer.parseInt(item.getRemark());
		String statusTypeStr = "";
		// Any code not listed leaves the status text empty, which also clears the old text of a
		// recycled row.
		switch (status) {

		case 2:
			statusTypeStr = "生成订单";
			break;
		case 3:
			statusTypeStr = "支付成功";
			break;
		case 4:
			statusTypeStr = "支付失败";
			break;
		case 5:
			statusTypeStr = "退款成功";
			break;
		case 6:
			statusTypeStr = "退款失败";
			break;
		case 7:
			statusTypeStr = "退款处理中";
			break;
		case 8:
			statusTypeStr = "退款异常";
			break;
		case 30:
			statusTypeStr = "支付成功，充值失败";
			break;
		case 31:
			statusTypeStr = "支付成功，充值成功";
			break;
		case 32:
			statusTypeStr = "支付成功，充值未知";
			break;
		}
		viewHolder.status.setText(statusTypeStr);

		return convertView;
	}

}
