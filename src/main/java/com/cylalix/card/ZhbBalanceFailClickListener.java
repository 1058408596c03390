/*
 * Both the back image and the fail button finish the balance-failure activity with the same single
 * action; clicks on other views are ignored.
 */
package com.cylalix.card;

import android.view.View;

/**
 * 查询账户宝界面点击事件
 */
class ZhbBalanceFailClickListener implements View.OnClickListener {

	final ZhbBalanceFailActivity activity;

	ZhbBalanceFailClickListener(ZhbBalanceFailActivity zhbBalanceFailActivity) {
		this.activity = zhbBalanceFailActivity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backIV:
			activity.finish();
			break;
		case R.id.query_zhb_balance_fail_bt:
			activity.finish();
			break;
		default:
			break;
		}
	}

}
