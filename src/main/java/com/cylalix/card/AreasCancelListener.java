/*
 * Closes the activity's noticeDialog when clicked; AreasHandler attaches it to the network-error
 * notice it builds for message 3.
 */
package com.cylalix.card;

import android.view.View;

class AreasCancelListener implements android.view.View.OnClickListener {
	final AreasHandler handler;

	AreasCancelListener(AreasHandler areashandler) {
		handler = areashandler;
	}

	public void onClick(View view) {
		handler.activity.noticeDialog.cancel();
	}
}
