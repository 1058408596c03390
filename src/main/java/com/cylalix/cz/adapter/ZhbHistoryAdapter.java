/*
 * Shows bus-card consume records as rows of zhb_history_listitem, one ConsumeRecord per row, with
 * views cached in ZhbViewHolder. Type "02" is shown as bus consumption, and any other type as its
 * own text. The amount is converted from hundredths to yuan with two decimals, and the day and
 * time go unchanged to separate views.
 */
package com.cylalix.cz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cylalix.card.R;
import com.cylalix.cz.model.ConsumeRecord;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.List;

public class ZhbHistoryAdapter extends BaseAdapter {

	private Context context;
	private List records;

	public ZhbHistoryAdapter(Context context, List records) {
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
		ZhbViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ZhbViewHolder(this);

			convertView = LayoutInflater.from(context).inflate(
					R.layout.zhb_history_listitem, null);

			viewHolder.type = (TextView) convertView
					.findViewById(R.id.consumeType);
			viewHolder.money = (TextView) convertView
					.findViewById(R.id.consumeMoney);
			viewHolder.day = (TextView) convertView
					.findViewById(R.id.consumeDay);
			viewHolder.time = (TextView) convertView
					.findViewById(R.id.consumeTime);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ZhbViewHolder) convertView.getTag();
		}

		ConsumeRecord item = (ConsumeRecord) records.get(position);
		//交通消费类型
		String type = item.getConsumeType();
		// The constant is compared first, so a null type reaches the else branch rather than
		// failing in equals.
		if ("02".equals(type)) {
			viewHolder.type.setText("公交消费");
		} else {
			try {
				// Encodes the type with the platform charset and decodes the bytes as UTF-8. If
				// that encoding were unsupported, the exception is printed and the view keeps its
				// previous text.
				viewHolder.type.setText(new String(type.getBytes(), "utf-8"));
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
		}
		//公交消费金额
		double consumeMoney = Double.parseDouble(item.getConsumeMoney())/100.00;
		DecimalFormat df3 = new DecimalFormat("#0.00");
		String format3 = df3.format(consumeMoney);
		viewHolder.money.setText(format3 + "元");
		
		
		//交易时间
		viewHolder.day.setText(item.getConsumeDay());
		viewHolder.time.setText(item.getConsumeTime());

		return convertView;
	}
}
