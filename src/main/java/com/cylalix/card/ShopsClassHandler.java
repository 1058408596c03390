/*
 * Shows the activity's dialog on message code 3 and cancels it on code 4; every other code is
 * ignored.
 */
package com.cylalix.card;

import android.os.Handler;
import android.os.Message;

class ShopsClassHandler extends Handler {
	final ShopsClassActivity activity;

	ShopsClassHandler(ShopsClassActivity shopsClassActivity) {
		super();
		activity = shopsClassActivity;
	}

	public void handleMessage(Message message) {
		switch (message.what) {
		default:
			break;

		case 3:
			activity.dialog.show();
			break;

		case 4:
			activity.dialog.cancel();
			break;
		}
	}
}
