/*
 * Cancels pendingDialog when clicked; it is the cancel action of the bank_for_zhb notice built by
 * BizMenuClickListener.
 */
package com.cylalix.card;

import android.view.View;

class BizBankZhbDialogCancelListener implements android.view.View.OnClickListener {
	final BizMenuClickListener menu;

	BizBankZhbDialogCancelListener(BizMenuClickListener bizmenuclicklistener) {
		menu = bizmenuclicklistener;
	}

	public void onClick(View view) {
		menu.activity.pendingDialog.cancel();
	}
}
