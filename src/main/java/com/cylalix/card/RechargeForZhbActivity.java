/*
 * Shows the card number passed in by the launching intent next to a password field and a next
 * button, and ties the screen to the shared NfcReader for as long as it lives. onCreate reads the
 * intent bundle, builds the views and creates a loading dialog. It then registers a handler bound
 * to the main looper with the reader. onDestroy cancels that dialog, then unregisters and releases
 * the reader.
 */
package com.cylalix.card;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.device.reader.sdk.api.NfcReader;
import com.device.reader.sdk.api.impl.PaySdk;
import com.cylalix.cz.util.DialogUtils;

public class RechargeForZhbActivity extends Activity {
	private Button nextButton;
	private ImageView backImageView;
	private TextView cardNumTextView;
	private String cardBalance;
	EditText pwdEditText;
	String cardNumText, cardNum;
	Dialog confirmDialog, noticeDialog;
	String confirmText;
	private String cancelText;
	private Handler handler;
	private final String tag = "ZhbForQbActivity";
	NfcReader payManager = PaySdk.getInstance();
	Handler mainHandler;

	{
		// Runs in the instance initializer, so mainHandler is set during construction, before
		// onCreate.
		mainHandler = new RechargeZhbHandler(this);
	}

	private void initViews() {
		cardNumTextView = (TextView) findViewById(R.id.card_num_tv);
		cardNumTextView.setText(cardNumText);
		pwdEditText = (EditText) findViewById(R.id.recharge_pwd_et);
		backImageView = (ImageView) findViewById(R.id.accoount_back_iv);
		backImageView.setOnClickListener(new RechargeForZhbClickListener(this));
		nextButton = (Button) findViewById(R.id.account_nextBt);
		nextButton.setOnClickListener(new RechargeForZhbClickListener(this));
	}

	private void readIntentData() {
		// The launching intent must carry a cardInfo bundle, or b is null and this line throws.
		// Its cardNum value goes into cardNumText, which initViews displays, so this has to run
		// first.
		Bundle b = getIntent().getBundleExtra("cardInfo");
		cardNumText = b.getString("cardNum");
		cardBalance = b.getString("cardBalance");
	}

	private void initStrings() {
		confirmText = this.getResources().getString(R.string.dilog_confirm);
		cancelText = this.getResources().getString(R.string.dilog_cancel);
		String title = getResources().getString(R.string.notice_dovila_title);
		String msg = getResources().getString(R.string.notice_dovila_msg);
		String ok = getResources().getString(
				R.string.notice_notice_dovila_msg_now_doing2);
		confirmDialog = DialogUtils.createLoadingDialog(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recharge_for_zhb_qc);
		readIntentData();
		initViews();
		initStrings();
		// Because the handler uses the main looper, messages posted to it run on the UI thread. It
		// is registered only after the views and dialog exist.
		handler = new RechargeZhbPlugHandler(this, getMainLooper());
		payManager.register(this, handler);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		confirmDialog.cancel();
		payManager.unregister();
		payManager.release();
	}
}
