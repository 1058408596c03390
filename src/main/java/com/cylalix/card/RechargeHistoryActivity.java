/*
 * Lists a card's recharge history. onCreate reads a raw record string from the cardHistoryRecord
 * bundle, and parseRecords turns it into PagedRecords entries. initViews then hands that list to a
 * RechargeHistoryAdapter on the ListView. loadRecords has to run before initViews, which reads
 * records.size() and binds records to the adapter.
 */
package com.cylalix.card;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;

import com.cylalix.cz.adapter.RechargeHistoryAdapter;
import com.cylalix.cz.model.PagedRecords;
import com.cylalix.cz.util.HexBalanceUtils;
import com.cylalix.cz.util.LogUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 充值历史记录
 */
public class RechargeHistoryActivity extends Activity {

	private final String tag = "RechargeHistoryActivity";
	// 结果列表组件
	private ListView listView;
	private ImageView backImageView;
	// 结果列表的适配器
	private RechargeHistoryAdapter adapter;
	/**
	 * Raw list of PagedRecords built by parseRecords; it stays null until loadRecords runs.
	 */
	private List records;

	/**
	 * 初始化控件
	 */
	private void initViews() {
		// 列表组件初始化和数据绑定，增加点击监听器
		backImageView = (ImageView) findViewById(R.id.recharge_back_iv);
		backImageView
				.setOnClickListener(new RechargeHistoryClickListener(this));
		listView = (ListView) findViewById(R.id.listView);
		LogUtils.log(tag, "listData size:" + records.size());
		adapter = new RechargeHistoryAdapter(RechargeHistoryActivity.this,
				records);
		listView.setAdapter(adapter);
	}

	private void loadRecords() {
		Intent intent = this.getIntent();
		Bundle b = intent.getBundleExtra("cardHistoryRecord");
		String historyRecord = b.getString("qcHistoryBeanStr");
		records = parseRecords(historyRecord);
	}

	/**
	 * 解析充值记录字符串，获取记录信息在集合
	 * 
	 * @param records
	 *            交易记录的字符串信息
	 * @return 充值记录信息集合
	 */
	public List parseRecords(String records) {
		List recordList = new ArrayList<Object>();
		recordList.clear();
		System.out.println("records:" + records);
		// Only input starting with "00" is parsed; anything else returns an empty list. The input
		// needs at least two characters, and four when it begins with "00". Everything after the
		// first four characters is split on single spaces, one record per piece.
		if (records.substring(0, 2).equals("00")) {
			String recordString = records.substring(4);
			String recordArray[] = recordString.split(" ");
			System.out.println("size:" + recordArray.length);
			String tradeTime = "";
			String tradeMoney = "";
			String tradeStatus = "";
			PagedRecords tradeDetail = null;
			for (int i = 0; i < recordArray.length; i++) {
				tradeDetail = new PagedRecords();
				String recordOne = recordArray[i];
				System.out.println("recordOne:" + recordOne);
				// Each piece needs at least 46 characters, and a shorter one throws before the try
				// block. Characters 32–45 hold the time as yyyyMMddHHmmss, 10–17 the amount passed
				// to HexBalanceUtils, and 18–19 the status.
				tradeTime = recordOne.substring(32, 46);
				System.out.println("time:" + tradeTime);
				tradeMoney = recordArray[i].substring(10, 18);
				// A record whose amount field is "00000000" is skipped and never reaches the list.
				if (tradeMoney.equals("00000000")) {
					continue;
				}
				tradeStatus = recordArray[i].substring(18, 20);
				try {
					SimpleDateFormat inputFormat = new SimpleDateFormat(
							"yyyyMMddHHmmss");
					Date date = inputFormat.parse(tradeTime);
					SimpleDateFormat outputFormat = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
					// Reformats the time to yyyy-MM-dd HH:mm:ss. A time that fails to parse drops
					// only that record through the catch block; the loop goes on.
					tradeTime = outputFormat.format(date);
					tradeDetail.setPageNumber(tradeTime);
					tradeMoney = HexBalanceUtils.convertHexToBalance(tradeMoney);
					LogUtils.log(tag, "tradeMoney:" + tradeMoney);
					tradeDetail.setPageSize(tradeMoney);
					// The formatted time is stored with setPageNumber, the converted amount with
					// setPageSize and the status with setTotalPages.
					tradeDetail.setTotalPages(tradeStatus);
					System.out.println("j:" + i);
					recordList.add(tradeDetail);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}
		LogUtils.log(tag, "recharge recordList size:" + recordList.size());
		return recordList;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recharge_history);
		loadRecords();
		// 初始化控件
		initViews();
	}
}
