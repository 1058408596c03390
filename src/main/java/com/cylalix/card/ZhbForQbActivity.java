/*
 * Screen for entering an amount, with the card number and balance from the launching intent shown
 * above the field. onCreate reads the cardInfo bundle, builds the views and creates a notice
 * dialog whose cancel goes to ZhbForQbDialogCancelListener. It then registers a main-looper
 * handler with the shared NfcReader. isValidAmount checks a typed amount, and onDestroy cancels
 * the dialog, then unregisters and releases the reader.
 */
package com.cylalix.card;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.device.reader.sdk.api.NfcReader;
import com.device.reader.sdk.api.impl.PaySdk;
import com.cylalix.cz.util.DialogUtils;

public class ZhbForQbActivity extends Activity {
	EditText moneyEditText;
	private Button nextButton;
	private ImageView backImageView;
	private TextView cardNumTextView, balanceTextView;
	private String cardNum, cardBalance;

	Dialog confirmDialog, noticeDialog, passwordDialog;
	String amountText = "";
	String confirmText;
	String cancelText;
	private Handler handler;
	private final String tag = "ZhbForQbActivity";
	NfcReader payManager = PaySdk.getInstance();
	Handler mainHandler;
	{
		// Set in the instance initializer, so it exists before onCreate.
		mainHandler = new ZhbForQbHandler(this);
	}

	private void initViews() {
		cardNumTextView = (TextView) findViewById(R.id.card_num_tv);
		cardNumTextView.setText(cardNum);
		balanceTextView = (TextView) findViewById(R.id.card_balance_tv);
		String unit = getResources().getString(R.string.unit);
		// The balance string is shown as given, with the unit resource appended.
		balanceTextView.setText(cardBalance + unit);
		moneyEditText = (EditText) findViewById(R.id.zhb_tradeMoney_et);
		backImageView = (ImageView) findViewById(R.id.accoount_back_iv);
		backImageView.setOnClickListener(new ZhbForQbClickListener(this));
		nextButton = (Button) findViewById(R.id.account_nextBt);
		nextButton.setOnClickListener(new ZhbForQbClickListener(this));
	}

	private void readIntentData() {
		Intent it = this.getIntent();
		Bundle b = it.getBundleExtra("cardInfo");
		cardNum = b.getString("cardNum");
		cardBalance = b.getString("cardBalance");

	}

	private void initDialog() {
		confirmText = this.getResources().getString(R.string.dilog_confirm);
		String title = getResources().getString(R.string.notice_dovila_title);
		String msg = getResources().getString(R.string.notice_dovila_msg);
		String ok = getResources().getString(
				R.string.notice_notice_dovila_msg_now_doing2);
		// confirmDialog is created only here, and onDestroy cancels it without a null check, so
		// this must run in onCreate.
		confirmDialog = DialogUtils.createNoticeDialog(this, title, msg, ok,
				new ZhbForQbDialogCancelListener(this));
	}

	/**
	 * 检查金额是否合法
	 * 
	 * @param cash
	 *            金额
	 * @return 是否为最多两位小数的正金额
	 */
	public boolean isValidAmount(String cash) {
		// For example, "12.5" and "+3" pass. "12.345" fails for having three decimals, ".5" for
		// lacking a digit before the point, and "1,000" on the comma.
		boolean isMoney = cash
				.matches("^[-+]?(([0-9]+)([.]([0-9]{1,2}))?)$");
		// 仅在格式合法时解析，避免非数字输入抛出异常
		boolean isPositive = isMoney && Double.parseDouble(cash) > 0;
		// True only for a well-formed amount above zero, so "0.00" and "-5" are rejected. cash
		// must not be null.
		return isMoney && isPositive;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.accountbao_qc);
		readIntentData();
		// 初始化控件
		initViews();
		initDialog();
		// Messages to this handler run on the UI thread because it uses the main looper. It is
		// registered after the views and the dialog exist.
		handler = new ZhbForQbPlugHandler(this, getMainLooper());
		payManager.register(this, handler);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		confirmDialog.cancel();
		this.payManager.unregister();
		this.payManager.release();
	}
}
