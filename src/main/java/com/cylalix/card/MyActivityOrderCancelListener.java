/*
 * Cancel button of the order-records notice dialog; it cancels the activity's noticeDialog through
 * the owning click listener's activity reference.
 */
package com.cylalix.card;

import android.view.View;

class MyActivityOrderCancelListener implements View.OnClickListener {
    final MyActivityClickListener owner;

    MyActivityOrderCancelListener(MyActivityClickListener myactivityclicklistener) {
        owner = myactivityclicklistener;
    }

    @Override
    public void onClick(View view) {
        owner.activity.noticeDialog.cancel();
    }
}
