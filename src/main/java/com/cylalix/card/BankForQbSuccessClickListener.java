/*
 * Closes the recharge success screen; its back icon and its confirm button both finish the
 * activity, and taps on other views are not handled.
 */
package com.cylalix.card;

import android.view.View;

class BankForQbSuccessClickListener implements View.OnClickListener {
	
	final BankForQbSuccessInfoActivity bankForQbSuccessInfoActivity;
	
	BankForQbSuccessClickListener(BankForQbSuccessInfoActivity bankForQbSuccessInfoActivity) {
		this.bankForQbSuccessInfoActivity = bankForQbSuccessInfoActivity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//返回事件
		case R.id.bank_success_iv:
			bankForQbSuccessInfoActivity.finish();
			break;
		//确认事件
		case R.id.confirm_bt:
			bankForQbSuccessInfoActivity.finish();
			break;
		}
		
	}
	

}
