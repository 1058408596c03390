/*
 * Handles the choice of the NFC entry in the device popup. It closes the popup, labels the device
 * text NFC with strike-through when NFC is missing or off, and sets the shared AppConfig flags
 * opposite to the dovila entry.
 */
package com.cylalix.card;

import android.graphics.Paint;
import android.view.View;

import com.cylalix.cz.state.AppConfig;
import com.cylalix.cz.util.LogUtils;

class NfcStatusClickListener implements View.OnClickListener {
    final MyActivity activity;

    NfcStatusClickListener(MyActivity myActivity) {
        activity = myActivity;
    }

    @Override
    public void onClick(View view) {
        activity.dismissDevicePopup();
        LogUtils.log("MyActivity", "nfc##");
        // Strike the label through when NFC is unavailable or disabled
        if (activity.nfcAdapter != null && activity.nfcAdapter.isEnabled())
            activity.deviceText.getPaint().setFlags(0);
        else
            activity.deviceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        activity.deviceText.setText("NFC");
        // With connected false, MyActivityClickListener shows query dialogs but does not call
        // startOperation.
        AppConfig.connected = false;
        AppConfig.initialized = true;
    }
}
