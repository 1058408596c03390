package com.cylalix.card;

import android.view.View;

/**
 * Confirm button of the read-card error notice. It cancels noticeDialog.
 */
class ReadCardErrorDialogListener implements View.OnClickListener {
	
	final BankForQbHandler dialogHandler;
	
	ReadCardErrorDialogListener(BankForQbHandler dialogHandler) {
		this.dialogHandler = dialogHandler;
	}

	@Override
	public void onClick(View v) {
		dialogHandler.bankForQbActivity.noticeDialog.cancel();
	}

}
