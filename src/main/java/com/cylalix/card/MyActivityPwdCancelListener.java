/*
 * Cancel button of the password dialog from code 16, branch 20; it closes the dialog without
 * starting a query.
 */
package com.cylalix.card;

import android.view.View;

class MyActivityPwdCancelListener implements View.OnClickListener {
    final MyActivityHandler owner;

    MyActivityPwdCancelListener(MyActivityHandler myactivityhandler) {
        owner = myactivityhandler;
    }

    @Override
    public void onClick(View view) {
        owner.activity.pwdDialog.cancel();
    }
}
