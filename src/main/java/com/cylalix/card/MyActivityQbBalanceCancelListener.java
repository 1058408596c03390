/*
 * Cancel button of the notice dialog for the query with operation code 18; it closes noticeDialog
 * as it stands at click time.
 */
package com.cylalix.card;

import android.view.View;

class MyActivityQbBalanceCancelListener implements View.OnClickListener {
    final MyActivityClickListener owner;

    MyActivityQbBalanceCancelListener(MyActivityClickListener myactivityclicklistener) {
        owner = myactivityclicklistener;
    }

    @Override
    public void onClick(View view) {
        owner.activity.noticeDialog.cancel();
    }
}
