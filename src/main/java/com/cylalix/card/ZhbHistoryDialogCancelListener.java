/*
 * Cancels the activity's refreshDialog, the field ZhbHistoryHandler fills with its network, server
 * and card-read notices.
 */
package com.cylalix.card;

import android.view.View;

/**
 * 账户宝历史记录界面中点击事件
 */
class ZhbHistoryDialogCancelListener implements View.OnClickListener {

	final ZhbHistoryActivity activity;

	ZhbHistoryDialogCancelListener(ZhbHistoryActivity zhbHistoryActivity) {
		this.activity = zhbHistoryActivity;
	}

	@Override
	public void onClick(View v) {
		activity.refreshDialog.cancel();
	}
}
