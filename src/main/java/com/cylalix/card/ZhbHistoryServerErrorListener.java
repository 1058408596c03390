/*
 * Closes the server-error notice that ZhbHistoryHandler stores in the activity's refreshDialog
 * field.
 */
package com.cylalix.card;

import android.view.View;

class ZhbHistoryServerErrorListener implements android.view.View.OnClickListener {
	final ZhbHistoryHandler parent;

	ZhbHistoryServerErrorListener(ZhbHistoryHandler historyHandler) {
		parent = historyHandler;
	}

	public void onClick(View view) {
		parent.activity.refreshDialog.cancel();
	}
}
