/*
 * Chooses the phone's NFC from the device popup. The label is struck through when there is no
 * adapter or it is disabled, and setFlags(0) clears every paint flag otherwise. It then sets
 * connected false and initialized true, the reverse of the reader choices.
 */
package com.cylalix.card;

import android.graphics.Paint;
import android.view.View;

import com.cylalix.cz.state.AppConfig;
import com.cylalix.cz.util.LogUtils;

class BizNfcClickListener implements android.view.View.OnClickListener {
	final BizActivity activity;

	BizNfcClickListener(BizActivity bizactivity) {
		activity = bizactivity;
	}

	public void onClick(View view) {
		activity.dismissPopup();
		LogUtils.log("BizActivity", "nfc##");
		if (activity.nfcAdapter == null || !activity.nfcAdapter.isEnabled())
			activity.deviceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		else
			activity.deviceText.getPaint().setFlags(0);
		activity.deviceText.setText("NFC");
		AppConfig.connected = false;
		AppConfig.initialized = true;
	}
}
