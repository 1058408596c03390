/*
 * Closes the network-error notice that ZhbForQbHandler puts in the activity's noticeDialog field.
 */
package com.cylalix.card;

import android.view.View;

class ZhbForQbNetErrorListener implements android.view.View.OnClickListener {
	final ZhbForQbHandler parent;

	ZhbForQbNetErrorListener(ZhbForQbHandler zhbForQbHandler) {
		parent = zhbForQbHandler;
	}

	public void onClick(View view) {
		parent.activity.noticeDialog.cancel();
	}
}
