/*
 * Handles the choice of the dovila entry in the device popup. It closes the popup, relabels the
 * device text, and sets the shared AppConfig flags the opposite way from the NFC entry.
 */
package com.cylalix.card;

import android.graphics.Paint;
import android.view.View;

import com.cylalix.cz.state.AppConfig;
import com.cylalix.cz.util.LogUtils;

class DovilaStatusClickListener implements View.OnClickListener {
    final MyActivity activity;

    DovilaStatusClickListener(MyActivity myactivity) {
        activity = myactivity;
    }

    @Override
    public void onClick(View view) {
        activity.dismissDevicePopup();
        LogUtils.log("MyActivity", "dovila##");
        activity.deviceText.setText("充付器");
        // The strike-through marks a reader that is not connected; when it is connected, the paint
        // flags are left as they were.
        if (!activity.cardHelper.isConnected()) {
            activity.deviceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }
        AppConfig.connected = true;
        AppConfig.initialized = false;
    }
}
