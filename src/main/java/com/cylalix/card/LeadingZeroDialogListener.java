/*
 * Confirm button of the leading-zero notice. It cancels the activity's dialog, then logs the
 * amount text that was refused, such as "050".
 */
package com.cylalix.card;

import android.view.View;

import com.cylalix.cz.util.LogUtils;

class LeadingZeroDialogListener implements View.OnClickListener {
	
	final BankCardInfoClickListener bankCardInfoListener;
	
	LeadingZeroDialogListener(BankCardInfoClickListener bankCardInfoListener) {
		this.bankCardInfoListener = bankCardInfoListener;
	}

	@Override
	public void onClick(View v) {
		bankCardInfoListener.bankCardInfoActivity.dialog.cancel();
        LogUtils.log("BankCardInfoActivity", "tradeMoneyStr:" + bankCardInfoListener.bankCardInfoActivity.tradeMoney);
	}

}
