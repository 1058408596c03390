/*
 * Shows the order history for the card number and password passed in the starting intent. onCreate
 * reads the extras, builds the loading dialog and the list, registers the SDK with a plug handler
 * and asks for the first page. The result of each page task goes to historyHandler, and onDestroy
 * cancels the latest task and releases the SDK.
 */
package com.cylalix.card;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.device.reader.sdk.api.NfcReader;
import com.device.reader.sdk.api.impl.PaySdk;
import com.cylalix.cz.adapter.OrderHistoryAdapter;
import com.cylalix.cz.pulltorefreshlib.PullToRefreshListView;
import com.cylalix.cz.state.AppConfig;
import com.cylalix.cz.task.OrderHistoryTask;
import com.cylalix.cz.util.DialogUtils;
import com.cylalix.cz.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单记录: shows the WeChat orders one page at a time; pulling the list loads the next page.
 */
public class OrderHistoryActivity extends Activity {
	private String password;
	private String cardNumber;
	private int itemsPerPage = 10;
	/**
	 * Starts at 0 and only grows; loadNextPage increments it before use, so the first request asks
	 * for page 1 and the third for page 3.
	 */
	int pageNumber;
	OrderHistoryTask historyTask;
	List historyItems = new ArrayList();
	PullToRefreshListView refreshList;
	OrderHistoryAdapter orderAdapter;
	/**
	 * loadingDialog is built in onCreate and cancelled in onPause and onDestroy; errorDialog is
	 * set elsewhere and read by the two cancel listeners.
	 */
	Dialog loadingDialog, errorDialog;
	ListView listView;
	String confirmText;
	private Handler looperHandler;
	TextView noticeText;
	private ImageView backButton;

	NfcReader sdk = PaySdk.getInstance();
	private Handler historyHandler = new OrderHistoryHandler(this);

	private void initViews() {
		noticeText = (TextView) findViewById(R.id.noticeText);
		backButton = (ImageView) findViewById(R.id.order_back_iv);
		backButton.setOnClickListener(new OrderHistoryBackListener(this));

		refreshList = (PullToRefreshListView) findViewById(R.id.refreshList);
		refreshList.setOnRefreshListener(new OrderHistoryRefreshListener(this));
		listView = refreshList.getRefreshableView();
	}

	private void readIntent() {
		Intent intent = getIntent();
		password = intent.getStringExtra("pwd");
		cardNumber = intent.getStringExtra("cardNum");
	}

	private void initDialogs() {
		confirmText = this.getResources().getString(R.string.dilog_confirm);
		loadingDialog = DialogUtils.createLoadingDialog(this);
	}

	/**
	 * Each call starts a new task for the next page (the first call asks for page 1). Results come
	 * back through historyHandler.
	 */
	final void loadNextPage() {
		pageNumber++;
		LogUtils.log("OrderHistoryActivity", "loadNextPage pageNumber: " + pageNumber + ", itemsInEachPage: "
				+ itemsPerPage);

		// A running earlier task is not cancelled; historyTask holds only the latest one, which
		// onDestroy cancels.
		historyTask = new OrderHistoryTask(this, historyHandler, sdk, AppConfig.isoDep, cardNumber, password,
				pageNumber, itemsPerPage);
		historyTask.execute(new Integer[0]);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_history);

		// readIntent runs first because loadNextPage passes cardNumber and password to the task.
		readIntent();
		initDialogs();
		initViews();
		looperHandler = new OrderHistoryPlugHandler(this, this.getMainLooper());
		sdk.register(this, looperHandler);
		loadNextPage();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		loadingDialog.cancel();
		// historyTask is never null here because onCreate always calls loadNextPage; cancel(true)
		// may interrupt the task's background thread.
		historyTask.cancel(true);
		sdk.unregister();
		sdk.release();
	}

	@Override
	protected void onPause() {
		super.onPause();

		loadingDialog.cancel();
	}
}
