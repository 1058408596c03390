/*
 * Closes deviceDialog, opens the system NFC settings screen and finishes BizActivity, so going
 * back from settings does not return to this instance.
 */
package com.cylalix.card;

import android.content.Intent;
import android.view.View;

class BizNfcSettingsListener implements android.view.View.OnClickListener {
	final BizActivity activity;

	BizNfcSettingsListener(BizActivity bizactivity) {
		activity = bizactivity;
	}

	public void onClick(View view) {
		activity.deviceDialog.cancel();
		Intent intent = new Intent("android.settings.NFC_SETTINGS");
		activity.startActivity(intent);
		activity.finish();
	}
}
