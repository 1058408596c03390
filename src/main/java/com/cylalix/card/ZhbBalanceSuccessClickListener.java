/*
 * Both the back image and the confirm button finish the balance activity with the same single
 * action; clicks on other views are ignored.
 */
package com.cylalix.card;

import android.view.View;

/**
 * 账户宝余额界面点击事件
 */
class ZhbBalanceSuccessClickListener implements View.OnClickListener {

	final ZhbBalanceSuccessActivity activity;

	ZhbBalanceSuccessClickListener(ZhbBalanceSuccessActivity zhbBalanceSuccessActivity) {
		this.activity = zhbBalanceSuccessActivity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.zhb_balance_back_iv:
			activity.finish();
			break;
		case R.id.confirm_bt:
			activity.finish();
			break;
		default:
			break;
		}
	}

}
