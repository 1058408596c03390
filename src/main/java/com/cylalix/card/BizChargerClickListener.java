/*
 * Chooses the external reader from the device popup: it dismisses the popup, relabels deviceText,
 * and strikes the label through when nfcHelper reports no connection. It then sets
 * AppConfig.connected true and initialized false.
 */
package com.cylalix.card;

import android.graphics.Paint;
import android.view.View;

import com.cylalix.cz.state.AppConfig;
import com.cylalix.cz.util.LogUtils;

class BizChargerClickListener implements android.view.View.OnClickListener {
	final BizActivity activity;

	BizChargerClickListener(BizActivity bizactivity) {
		activity = bizactivity;
	}

	public void onClick(View view) {
		activity.dismissPopup();
		LogUtils.log("BizActivity", "dovila##");
		activity.deviceText.setText("\u5145\u4ED8\u5668");
		if (!activity.nfcHelper.isConnected())
			activity.deviceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		AppConfig.connected = true;
		AppConfig.initialized = false;
	}
}
