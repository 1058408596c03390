/*
 * Button action of an error dialog: it closes the dialog, opens the system NFC settings screen by
 * its intent action, and finishes this activity so it is not left behind.
 */
package com.cylalix.card;

import android.content.Intent;
import android.view.View;

class NfcSettingsClickListener implements View.OnClickListener {
    final MyActivity activity;

    NfcSettingsClickListener(MyActivity myActivity) {
        activity = myActivity;
    }

    @Override
    public void onClick(View view) {
        activity.errorDialog.cancel();
        Intent intent = new Intent("android.settings.NFC_SETTINGS");
        activity.startActivity(intent);
        activity.finish();
    }
}
