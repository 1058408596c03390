/*
 * Handles the payment screen's buttons. Back closes the activity, and next starts a WeixinPayTask
 * with the activity's handler, the pay manager, the card connection held in AppConfig.isoDep, the
 * card number and the amount.
 */
package com.cylalix.card;

import android.view.View;

import com.cylalix.cz.state.AppConfig;
import com.cylalix.cz.task.WeixinPayTask;

class BankForQbClickListener implements View.OnClickListener {

	final BankForQbActivity bankForQbActivity;

	BankForQbClickListener(BankForQbActivity bankForQbActivity) {
		this.bankForQbActivity = bankForQbActivity;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bank_back_iv:
			bankForQbActivity.finish();
			break;
		case R.id.weixin_nextBt:
			// A new task is built on every tap of next.
			WeixinPayTask qbTask = new WeixinPayTask(bankForQbActivity
                    , bankForQbActivity.qbHandler
                    , bankForQbActivity.payManager
                    , AppConfig.isoDep
                    , bankForQbActivity.cardNum
                    , bankForQbActivity.tradeMoney);
			qbTask.execute(new Integer[0]);
			break;
		}
		
	}

}
