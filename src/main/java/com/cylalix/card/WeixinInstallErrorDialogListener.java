package com.cylalix.card;

import android.view.View;

/**
 * Confirm button of the install error notice. It cancels noticeDialog.
 */
class WeixinInstallErrorDialogListener implements View.OnClickListener {
	
	final BankForQbHandler dialogHandler;
	
	WeixinInstallErrorDialogListener(BankForQbHandler dialogHandler) {
		this.dialogHandler = dialogHandler;
	}

	@Override
	public void onClick(View v) {
		dialogHandler.bankForQbActivity.noticeDialog.cancel();
	}

}
