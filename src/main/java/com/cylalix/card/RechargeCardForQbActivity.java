/*
 * Screen for topping up the card's e-wallet with a recharge voucher. It shows the card number and
 * balance passed in the "cardInfo" bundle, registers the reader SDK with a plug handler, and hands
 * both the back image and the next button to RechargeCardButtonListener. Results come to
 * resultHandler, and onDestroy cancels the notice dialog before releasing the SDK.
 */
package com.cylalix.card;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.device.reader.sdk.api.NfcReader;
import com.device.reader.sdk.api.impl.PaySdk;
import com.cylalix.cz.util.DialogUtils;

/**
 * 充值卡充值电子钱包
 */
public class RechargeCardForQbActivity extends Activity {
	private Button nextButton;
	private ImageView backImageView;
	private TextView cardNumTextView, balanceTextView;
	private String cardNum, cardBalance;

	// noticeDialog shows while RechargeTask runs, passwordDialog asks the voucher password,
	// errorDialog holds the latest error notice of RechargeCardHandler.
	Dialog noticeDialog, passwordDialog, errorDialog;
	String confirmText;
	String cancelText;
	private Handler plugHandler;
	NfcReader cardHelper = PaySdk.getInstance();
	Handler resultHandler = new RechargeCardHandler(this);

	private void initViews() {
		cardNumTextView = (TextView) findViewById(R.id.card_num_tv);
		cardNumTextView.setText(cardNum);
		balanceTextView = (TextView) findViewById(R.id.card_balance_tv);
		// The balance string is shown as passed, followed by the unit text; no number formatting
		// is done here.
		balanceTextView.setText(cardBalance + getResources().getString(R.string.unit));
		backImageView = (ImageView) findViewById(R.id.back_iv);
		backImageView.setOnClickListener(new RechargeCardButtonListener(this));
		nextButton = (Button) findViewById(R.id.next_bt);
		nextButton.setOnClickListener(new RechargeCardButtonListener(this));
	}

	private void readIntentData() {
		// Without the "cardInfo" extra, getBundleExtra returns null and the next line throws.
		Bundle b = getIntent().getBundleExtra("cardInfo");
		cardNum = b.getString("cardNum");
		cardBalance = b.getString("cardBalance");
	}

	private void initDialog() {
		String title = getResources().getString(R.string.notice_dovila_title);
		String msg = getResources().getString(R.string.notice_dovila_msg);
		String doing = getResources().getString(R.string.notice_notice_dovila_msg_now_doing2);
		noticeDialog = DialogUtils.createNoticeDialog(this, title, msg, doing,
				new RechargeCardCancelListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recharge_card_for_qb);
		// Intent data is read before initViews, which writes cardNum and cardBalance into the text
		// views.
		readIntentData();
		initViews();
		initDialog();
		plugHandler = new RechargeCardPlugHandler(this, getMainLooper());
		cardHelper.register(this, plugHandler);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// noticeDialog is always built in onCreate, so it is set here; it is cancelled before the
		// SDK is unregistered and released.
		noticeDialog.cancel();
		cardHelper.unregister();
		cardHelper.release();
	}
}
