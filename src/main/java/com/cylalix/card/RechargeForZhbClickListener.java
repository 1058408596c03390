/*
 * Handles clicks on the recharge screen: back finishes the activity, and next copies the trimmed
 * text of pwdEditText into cardNum. An empty value opens a notice dialog whose button only cancels
 * it. Otherwise a RechargeZhbTask starts with the activity's mainHandler and payManager, the
 * shared AppConfig.isoDep, cardNumText and cardNum.
 */
package com.cylalix.card;

import android.view.View;

import com.cylalix.cz.state.AppConfig;
import com.cylalix.cz.task.RechargeZhbTask;
import com.cylalix.cz.util.DialogUtils;
import com.cylalix.cz.util.LogUtils;

/**
 * 充值界面中点击事件
 */
class RechargeForZhbClickListener implements View.OnClickListener {

	final RechargeForZhbActivity activity;

	RechargeForZhbClickListener(RechargeForZhbActivity rechargeForZhbActivity) {
		this.activity = rechargeForZhbActivity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.accoount_back_iv:
			activity.finish();
			break;
		case R.id.account_nextBt:
			activity.cardNum = activity.pwdEditText.getText().toString().trim();
			// Because of trim(), input made only of spaces arrives here as empty and gets the
			// notice instead of a task.
			if (activity.cardNum == null || activity.cardNum.length() == 0) {
				String rechagePwdNotAllowNullString = activity.getResources()
						.getString(R.string.rechagePwd_not_allow_null);
				activity.noticeDialog = DialogUtils.createTwoButtonNoticeDialog(activity,
						rechagePwdNotAllowNullString, activity.confirmText, null,
						new RechargeForZhbCancelListener(this), null);
				activity.noticeDialog.show();
			} else {
				LogUtils.log("ZhbForQbActivity", "APPConsts.nfcTag:" + AppConfig.isoDep);
				new RechargeZhbTask(activity, activity.mainHandler, activity.payManager, AppConfig.isoDep,
						activity.cardNumText, activity.cardNum).execute(new Integer[0]);
			}
			break;
		default:
			break;
		}
	}
}
