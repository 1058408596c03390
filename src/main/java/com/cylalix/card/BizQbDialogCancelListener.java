/*
 * Cancels pendingDialog when clicked; it is the cancel action of the wallet (operateType 1) notice
 * built by BizMenuClickListener.
 */
package com.cylalix.card;

import android.view.View;

class BizQbDialogCancelListener implements android.view.View.OnClickListener {
	final BizMenuClickListener menu;

	BizQbDialogCancelListener(BizMenuClickListener bizmenuclicklistener) {
		menu = bizmenuclicklistener;
	}

	public void onClick(View view) {
		menu.activity.pendingDialog.cancel();
	}
}
