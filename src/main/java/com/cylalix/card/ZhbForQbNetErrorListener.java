package com.cylalix.card;

import android.view.View;

class ZhbForQbNetErrorListener implements android.view.View.OnClickListener {
	final ZhbForQbHandler parent;

	ZhbForQbNetErrorListener(ZhbForQbHandler zhbforqbhandler) {
		parent = zhbforqbhandler;
	}

	public void onClick(View view) {
		// Closes the network-error notice that the handler stored in noticeDialog.
		parent.activity.noticeDialog.cancel();
	}
}
