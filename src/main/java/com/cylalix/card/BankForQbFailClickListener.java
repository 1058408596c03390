/*
 * Closes the recharge failure screen from either its back arrow or its confirm button; both just
 * finish the activity, and other view ids are ignored.
 */
package com.cylalix.card;

import android.view.View;

class BankForQbFailClickListener implements View.OnClickListener {

final BankForQbFailInfoActivity bankForQbFailInfoActivity;
	
	BankForQbFailClickListener(BankForQbFailInfoActivity bankForQbFailInfoActivity) {
		this.bankForQbFailInfoActivity = bankForQbFailInfoActivity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//返回事件
		case R.id.bankfail_back_iv:
			bankForQbFailInfoActivity.finish();
			break;
		//确认事件
		case R.id.cz_fail_bt:
			bankForQbFailInfoActivity.finish();
			break;
		}
		
	}

}
