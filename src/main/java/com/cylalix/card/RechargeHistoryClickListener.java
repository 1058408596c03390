/*
 * Finishes the recharge history activity when its back image is clicked; clicks from any other
 * view fall through to the empty default.
 */
package com.cylalix.card;

import android.view.View;

/**
 * 充值记录界面点击事件
 */
class RechargeHistoryClickListener implements View.OnClickListener {

	final RechargeHistoryActivity activity;

	RechargeHistoryClickListener(RechargeHistoryActivity rechargeHistoryActivity) {
		this.activity = rechargeHistoryActivity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.recharge_back_iv:
			activity.finish();
			break;
		default:
			break;
		}
	}

}
