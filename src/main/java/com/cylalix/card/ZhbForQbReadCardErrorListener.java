/*
 * Closes the card-read error notice that ZhbForQbHandler puts in the activity's noticeDialog
 * field.
 */
package com.cylalix.card;

import android.view.View;

class ZhbForQbReadCardErrorListener implements android.view.View.OnClickListener {
	final ZhbForQbHandler parent;

	ZhbForQbReadCardErrorListener(ZhbForQbHandler zhbForQbHandler) {
		parent = zhbForQbHandler;
	}

	public void onClick(View view) {
		parent.activity.noticeDialog.cancel();
	}
}
