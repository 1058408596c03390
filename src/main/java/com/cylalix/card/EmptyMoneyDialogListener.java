/*
 * Confirm button of the empty-amount notice. It cancels the dialog held in
 * bankCardInfoActivity.dialog and leaves the amount field as it is.
 */
package com.cylalix.card;

import android.view.View;

class EmptyMoneyDialogListener implements View.OnClickListener {
	
	final BankCardInfoClickListener bankCardInfoListener;
	
	EmptyMoneyDialogListener(BankCardInfoClickListener bankCardInfoListener) {
		this.bankCardInfoListener = bankCardInfoListener;
	}

	@Override
	public void onClick(View v) {
		bankCardInfoListener.bankCardInfoActivity.dialog.cancel();
	}

}
