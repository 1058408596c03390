/*
 * Confirm button of deviceDialog: it closes the dialog and labels deviceText with R.string.dovila,
 * struck through if nfcHelper is not connected. It sets connected true and initialized false, the
 * same flags BizChargerClickListener sets.
 */
package com.cylalix.card;

import android.graphics.Paint;
import android.view.View;

import com.cylalix.cz.state.AppConfig;

class BizDovilaConfirmListener implements android.view.View.OnClickListener {
	final BizActivity activity;

	BizDovilaConfirmListener(BizActivity bizactivity) {
		activity = bizactivity;
	}

	public void onClick(View view) {
		activity.deviceDialog.cancel();
		activity.deviceText.setText(R.string.dovila);
		if (!activity.nfcHelper.isConnected())
			activity.deviceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		AppConfig.connected = true;
		AppConfig.initialized = false;
	}
}
