/*
 * Closes the card-read error notice that ZhbHistoryHandler stores in the activity's refreshDialog
 * field.
 */
package com.cylalix.card;

import android.view.View;

class ZhbHistoryReadCardErrorListener implements android.view.View.OnClickListener {
	final ZhbHistoryHandler parent;

	ZhbHistoryReadCardErrorListener(ZhbHistoryHandler historyHandler) {
		parent = historyHandler;
	}

	public void onClick(View view) {
		parent.activity.refreshDialog.cancel();
	}
}
