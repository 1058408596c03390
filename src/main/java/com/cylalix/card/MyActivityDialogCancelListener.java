/*
 * Cancels the activity's noticeDialog as it stands at click time, whichever dialog that field
 * currently holds.
 */
package com.cylalix.card;

import android.view.View;

class MyActivityDialogCancelListener implements View.OnClickListener {
    final MyActivity activity;

    MyActivityDialogCancelListener(MyActivity myactivity) {
        activity = myactivity;
    }

    @Override
    public void onClick(View view) {
        activity.noticeDialog.cancel();
    }
}
