package com.cylalix.card;

import android.view.View;

/**
 * Confirm button of the server error notice. It cancels noticeDialog.
 */
class ServerErrorDialogListener implements View.OnClickListener {
	
	final BankForQbHandler dialogHandler;
	
	ServerErrorDialogListener(BankForQbHandler dialogHandler) {
		this.dialogHandler = dialogHandler;
	}

	@Override
	public void onClick(View v) {
		dialogHandler.bankForQbActivity.noticeDialog.cancel();
	}

}
