/*
 * Closes the activity's deviceDialog when its cancel button is clicked.
 */
package com.cylalix.card;

import android.view.View;

class BizDialogCancelListener implements android.view.View.OnClickListener {
	final BizActivity activity;

	BizDialogCancelListener(BizActivity bizactivity) {
		activity = bizactivity;
	}

	public void onClick(View view) {
		activity.deviceDialog.cancel();
	}
}
