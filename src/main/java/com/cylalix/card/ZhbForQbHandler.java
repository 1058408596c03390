/*
 * Turns top-up task results into UI: 0 shows confirmDialog, and every other handled code cancels
 * it first. Success (1) and failure (2) clear the amount field, open a success or failure screen
 * and finish this one. Codes 3, 4 and 5 keep the screen and show a network, server or card-read
 * notice in noticeDialog.
 */
package com.cylalix.card;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.cylalix.cz.util.DialogUtils;

class ZhbForQbHandler extends Handler {
	final ZhbForQbActivity activity;

	ZhbForQbHandler(ZhbForQbActivity zhbForQbActivity) {
		super();
		activity = zhbForQbActivity;
	}

	public void handleMessage(Message message) {
		Intent intent = new Intent();
		// The label is read for every message, even for codes that build no dialog.
		String buttonText = activity.getResources().getString(R.string.dilog_confirm);
		switch (message.what) {
		default:
			break;

		case 0:
			activity.confirmDialog.show();
			break;
		case 1:
			activity.confirmDialog.cancel();
			Bundle bundle = message.getData();
			activity.moneyEditText.setText("");
			// The whole Bundle from getData is passed on under tradeDataInfo.
			intent.putExtra("tradeDataInfo", bundle);
			intent.setClass(activity, BankForQbSuccessInfoActivity.class);
			activity.startActivity(intent);
			activity.finish();
			break;
		case 5:
			activity.confirmDialog.cancel();
			String readErrorMsg = activity.getResources().getString(R.string.read_card_error);
			activity.noticeDialog = DialogUtils.createTwoButtonNoticeDialog(activity, readErrorMsg,
					buttonText, null, new ZhbForQbReadCardErrorListener(this), null);
			activity.noticeDialog.show();
			break;
		case 4:
			activity.confirmDialog.cancel();
			String serverErrorMsg = activity.getResources().getString(R.string.server_error);
			activity.noticeDialog = DialogUtils.createTwoButtonNoticeDialog(activity, serverErrorMsg,
					buttonText, null, new ZhbForQbServerErrorListener(this), null);
			activity.noticeDialog.show();
			break;
		case 2:
			activity.confirmDialog.cancel();
			// obj must be a String or null, or the cast throws ClassCastException; the text
			// travels as failMsg inside failMsgBundle.
			String failMsg = (String) message.obj;
			Bundle failBundle = new Bundle();
			failBundle.putString("failMsg", failMsg);
			activity.moneyEditText.setText("");
			intent.putExtra("failMsgBundle", failBundle);
			intent.setClass(activity, BankForQbFailInfoActivity.class);
			activity.startActivity(intent);
			activity.finish();
			break;
		case 3:
			activity.confirmDialog.cancel();
			String netErrorMsg = activity.getResources().getString(R.string.net_error);
			activity.noticeDialog = DialogUtils.createTwoButtonNoticeDialog(activity, netErrorMsg,
					buttonText, null, new ZhbForQbNetErrorListener(this), null);
			activity.noticeDialog.show();
			break;
		}
	}
}
