/*
 * Closes the network-error notice that ZhbHistoryHandler stores in the activity's refreshDialog
 * field.
 */
package com.cylalix.card;

import android.view.View;

class ZhbHistoryNetErrorListener implements android.view.View.OnClickListener {
	final ZhbHistoryHandler parent;

	ZhbHistoryNetErrorListener(ZhbHistoryHandler historyHandler) {
		parent = historyHandler;
	}

	public void onClick(View view) {
		parent.activity.refreshDialog.cancel();
	}
}
