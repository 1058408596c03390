/*
 * Cancel button of the notice dialog built by branch 20 of code 16; it closes the activity's
 * current noticeDialog.
 */
package com.cylalix.card;

import android.view.View;

class MyActivityQueryCancelListener implements View.OnClickListener {
    final MyActivityHandler owner;

    MyActivityQueryCancelListener(MyActivityHandler myactivityhandler) {
        owner = myactivityhandler;
    }

    @Override
    public void onClick(View view) {
        owner.activity.noticeDialog.cancel();
    }
}
