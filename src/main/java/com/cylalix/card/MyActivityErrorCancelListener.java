/*
 * Cancels the activity's errorDialog, reading the field at click time, so it closes whichever
 * error dialog was stored last.
 */
package com.cylalix.card;

import android.view.View;

class MyActivityErrorCancelListener implements View.OnClickListener {
    final MyActivity activity;

    MyActivityErrorCancelListener(MyActivity myactivity) {
        activity = myactivity;
    }

    @Override
    public void onClick(View view) {
        activity.errorDialog.cancel();
    }
}
