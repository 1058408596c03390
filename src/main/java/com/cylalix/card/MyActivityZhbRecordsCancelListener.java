/*
 * Cancel button of the notice dialog for the query with operation code 19; it closes noticeDialog
 * as it stands at click time.
 */
package com.cylalix.card;

import android.view.View;

class MyActivityZhbRecordsCancelListener implements View.OnClickListener {
    final MyActivityClickListener owner;

    MyActivityZhbRecordsCancelListener(MyActivityClickListener myactivityclicklistener) {
        owner = myactivityclicklistener;
    }

    @Override
    public void onClick(View view) {
        owner.activity.noticeDialog.cancel();
    }
}
