/*
 * Cancel button of the notice dialog for the query with operation code 17; it closes noticeDialog
 * as it stands at click time.
 */
package com.cylalix.card;

import android.view.View;

class MyActivityQbRecordsCancelListener implements View.OnClickListener {
    final MyActivityClickListener owner;

    MyActivityQbRecordsCancelListener(MyActivityClickListener myactivityclicklistener) {
        owner = myactivityclicklistener;
    }

    @Override
    public void onClick(View view) {
        owner.activity.noticeDialog.cancel();
    }
}
