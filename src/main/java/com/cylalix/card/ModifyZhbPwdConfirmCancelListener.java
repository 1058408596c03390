/*
 * Closes the password-change screen's notice dialog; it cancels whatever failDialog holds at click
 * time, not necessarily the dialog it was attached to.
 */
package com.cylalix.card;

import android.view.View;

class ModifyZhbPwdConfirmCancelListener implements View.OnClickListener {
    final ModifyZhbPwdClickListener owner;

    ModifyZhbPwdConfirmCancelListener(ModifyZhbPwdClickListener modifyzhbpwdclicklistener) {
        owner = modifyzhbpwdclicklistener;
    }

    @Override
    public void onClick(View view) {
        owner.activity.failDialog.cancel();
    }
}
