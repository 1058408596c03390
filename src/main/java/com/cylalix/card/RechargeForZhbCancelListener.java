/*
 * Dismisses the noticeDialog of the listener's activity, the dialog RechargeForZhbClickListener
 * shows when the recharge password field is empty.
 */
package com.cylalix.card;

import android.view.View;

/**
 * 充值界面对话框确定按钮事件
 */
class RechargeForZhbCancelListener implements android.view.View.OnClickListener {

	final RechargeForZhbClickListener parent;

	RechargeForZhbCancelListener(RechargeForZhbClickListener rechargeForZhbClickListener) {
		parent = rechargeForZhbClickListener;
	}

	@Override
	public void onClick(View v) {
		parent.activity.noticeDialog.cancel();
	}
}
