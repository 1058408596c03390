/*
 * Cancel button of the notice dialog for operation code 21; it closes noticeDialog as it stands at
 * click time.
 */
package com.cylalix.card;

import android.view.View;

class MyActivityZhbPwdCancelListener implements View.OnClickListener {
    final MyActivityClickListener owner;

    MyActivityZhbPwdCancelListener(MyActivityClickListener myactivityclicklistener) {
        owner = myactivityclicklistener;
    }

    @Override
    public void onClick(View view) {
        owner.activity.noticeDialog.cancel();
    }
}
