/*
 * Screen shown after payment. onCreate builds the notice dialog from string resources and wires
 * the pay button; recharge results arrive on resultHandler, a PayResultHandler, and onDestroy
 * cancels the notice dialog.
 */
package com.cylalix.card;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;

import com.device.reader.sdk.api.NfcReader;
import com.device.reader.sdk.api.impl.PaySdk;
import com.cylalix.cz.util.DialogUtils;

/**
 * 微信支付完成后的充值界面: its pay button runs PayTask for the paid order.
 */
public class PayActivity extends Activity {
	private Button payButton;
	Dialog noticeDialog, errorDialog;
	NfcReader payManager = PaySdk.getInstance();
	/**
	 * PayTask posts its translated result codes here, and the handler exists from construction on.
	 */
	Handler resultHandler = new PayResultHandler(this);

	private void initDialog() {
		String title = getResources().getString(R.string.notice_dovila_title);
		String msg = getResources().getString(R.string.notice_dovila_msg);
		String doing = getResources().getString(R.string.notice_notice_dovila_msg_now_doing2);
		noticeDialog = DialogUtils.createNoticeDialog(this, title, msg, doing,
				new PayDialogCancelListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay);
		initDialog();
		payButton = (Button) findViewById(R.id.pay_bt);
		payButton.setOnClickListener(new PayButtonListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// noticeDialog is always set here, since onCreate builds it before the screen can be
		// destroyed.
		noticeDialog.cancel();
	}
}
