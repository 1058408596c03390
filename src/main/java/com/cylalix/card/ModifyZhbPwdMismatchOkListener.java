/*
 * OK action of the password-mismatch dialog; it does the same as the cancel action and cancels
 * whatever failDialog holds when clicked.
 */
package com.cylalix.card;

import android.view.View;

class ModifyZhbPwdMismatchOkListener implements View.OnClickListener {
    final ModifyZhbPwdClickListener owner;

    ModifyZhbPwdMismatchOkListener(ModifyZhbPwdClickListener modifyzhbpwdclicklistener) {
        owner = modifyzhbpwdclicklistener;
    }

    @Override
    public void onClick(View view) {
        owner.activity.failDialog.cancel();
    }
}
