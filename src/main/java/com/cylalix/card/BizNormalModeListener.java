/*
 * Closes deviceDialog, sets the NFC-mode flags (connected false, initialized true) and has the
 * activity show its NFC-unavailable notice.
 */
package com.cylalix.card;

import android.view.View;

import com.cylalix.cz.state.AppConfig;

class BizNormalModeListener implements android.view.View.OnClickListener {
	final BizActivity activity;

	BizNormalModeListener(BizActivity bizactivity) {
		activity = bizactivity;
	}

	public void onClick(View view) {
		activity.deviceDialog.cancel();
		AppConfig.connected = false;
		AppConfig.initialized = true;
		activity.showNfcUnavailable();
	}
}
