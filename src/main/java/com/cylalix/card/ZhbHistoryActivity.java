/*
 * Shows a card's history records, loaded one page at a time by ZhbHistoryRecordsTask into a
 * pull-to-refresh list. onCreate reads the pwd and cardNum extras and starts the page-1 load, then
 * builds the dialogs and views. Each load passes the reader SDK singleton, AppConfig.isoDep, the
 * card number, the password, the page number and the page size. The SDK is registered with
 * ZhbHistoryPlugHandler on the main looper and unregistered and released in onDestroy.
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
import com.cylalix.cz.adapter.ZhbHistoryAdapter;
import com.cylalix.cz.state.AppConfig;
import com.cylalix.cz.task.ZhbHistoryRecordsTask;
import com.cylalix.cz.util.DialogUtils;
import com.cylalix.cz.util.LogUtils;
import com.cylalix.cz.pulltorefreshlib.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class ZhbHistoryActivity extends Activity {
	private String password;
	private String cardNumber;
	/**
	 * Page size sent with every request; resetList sets it back to 10.
	 */
	private int itemsPerPage = 10;
	/**
	 * Number of the last page requested; 0 means none yet, and loadNextPage increments it before
	 * building the task.
	 */
	int pageNumber;
	ZhbHistoryRecordsTask historyTask;
	List historyItems = new ArrayList();
	PullToRefreshListView refreshList;
	ZhbHistoryAdapter adapter;
	Dialog loadingDialog, refreshDialog;
	ListView listView;
	String confirmText;
	private Handler looperHandler;
	TextView noticeText;
	private ImageView backButton;

	NfcReader sdk = PaySdk.getInstance();
	/**
	 * A field initializer, so it exists before readIntent starts the first load inside onCreate.
	 */
	private Handler historyHandler = new ZhbHistoryHandler(this);

	private void initViews() {
		noticeText = (TextView) findViewById(R.id.noticeTxt);
		backButton = (ImageView) findViewById(R.id.zhb_back_iv);
		backButton.setOnClickListener(new ZhbHistoryClickListener(this));

		refreshList = (PullToRefreshListView) findViewById(R.id.consumeHistoryList);
		refreshList.setOnRefreshListener(new ZhbHistoryRefreshListener(this));
		listView = refreshList.getRefreshableView();
	}

	private void readIntent() {
		Intent intent = getIntent();
		password = intent.getStringExtra("pwd");
		cardNumber = intent.getStringExtra("cardNum");
		resetList();
	}

	private void resetList() {
		// Clearing the list and setting pageNumber to 0 makes the following load ask for page 1 (0
		// + 1).
		historyItems.clear();
		pageNumber = 0;
		itemsPerPage = 10;
		LogUtils.log("ZhbHistoryActivity", "initConsumeHistoryList pageNumber: " + pageNumber + ", itemsInEachPage: "
				+ itemsPerPage);
		loadNextPage();
	}

	private void initDialogs() {
		confirmText = this.getResources().getString(R.string.dilog_confirm);
		loadingDialog = DialogUtils.createLoadingDialog(this);
		refreshDialog = DialogUtils.createTwoButtonNoticeDialog(this,
				this.getResources().getString(R.string.update_flush_data), confirmText, null,
				new ZhbHistoryDialogCancelListener(this), null);
	}

	final void loadNextPage() {
		pageNumber++;
		LogUtils.log("ZhbHistoryActivity", "initConsumeHistoryList pageNumber: " + pageNumber + ", itemsInEachPage: "
				+ itemsPerPage);

		// Each page gets a new task; historyTask holds only the latest one, which is the one
		// onDestroy cancels.
		historyTask = new ZhbHistoryRecordsTask(this, historyHandler, sdk, AppConfig.isoDep, cardNumber, password, pageNumber,
				itemsPerPage);
		historyTask.execute(new Integer[0]);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhb_history);

		// readIntent must run first because it sets cardNumber and password before resetList
		// starts the first load.
		readIntent();
		initDialogs();
		initViews();
		looperHandler = new ZhbHistoryPlugHandler(this, this.getMainLooper());
		sdk.register(this, looperHandler);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		loadingDialog.cancel();
		// cancel(true) may interrupt the latest task's background work; earlier tasks are not
		// referenced any more.
		historyTask.cancel(true);
		sdk.unregister();
		sdk.release();
	}

	@Override
	protected void onPause() {
		super.onPause();

		loadingDialog.cancel();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
