/*
 * Cancel action of the password-mismatch dialog; it cancels the dialog currently stored in
 * failDialog, reached through the owning click listener's activity.
 */
package com.cylalix.card;

import android.view.View;

class ModifyZhbPwdMismatchCancelListener implements View.OnClickListener {
    final ModifyZhbPwdClickListener owner;

    ModifyZhbPwdMismatchCancelListener(ModifyZhbPwdClickListener modifyzhbpwdclicklistener) {
        owner = modifyzhbpwdclicklistener;
    }

    @Override
    public void onClick(View view) {
        owner.activity.failDialog.cancel();
    }
}
