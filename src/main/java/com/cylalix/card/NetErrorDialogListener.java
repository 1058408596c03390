package com.cylalix.card;

import android.view.View;

/**
 * Confirm button of the network error notice. It cancels noticeDialog.
 */
class NetErrorDialogListener implements View.OnClickListener {
	
	final BankForQbHandler dialogHandler;
	
	NetErrorDialogListener(BankForQbHandler dialogHandler) {
		this.dialogHandler = dialogHandler;
	}

	@Override
	public void onClick(View v) {
		dialogHandler.bankForQbActivity.noticeDialog.cancel();
	}

}
