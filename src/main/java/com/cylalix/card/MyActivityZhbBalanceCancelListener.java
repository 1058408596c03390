/*
 * Cancel button of the notice dialog for the query with operation code 20; it closes noticeDialog
 * as it stands at click time.
 */
package com.cylalix.card;

import android.view.View;

class MyActivityZhbBalanceCancelListener implements View.OnClickListener {
    final MyActivityClickListener owner;

    MyActivityZhbBalanceCancelListener(MyActivityClickListener myactivityclicklistener) {
        owner = myactivityclicklistener;
    }

    @Override
    public void onClick(View view) {
        owner.activity.noticeDialog.cancel();
    }
}
