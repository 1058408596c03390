/*
 * Cancels the activity's confirmDialog, which ZhbForQbHandler shows on code 0 and cancels for each
 * result code.
 */
package com.cylalix.card;

import android.view.View;

class ZhbForQbDialogCancelListener implements View.OnClickListener {

	final ZhbForQbActivity activity;

	ZhbForQbDialogCancelListener(ZhbForQbActivity zhbActivity) {
		this.activity = zhbActivity;
	}

	@Override
	public void onClick(View v) {
		activity.confirmDialog.cancel();
	}

}
