/*
 * Dismiss button for the new-password length error; it reaches the activity's failDialog through
 * the click listener it was built with.
 */
package com.cylalix.card;

import android.view.View;

/**
 * Closes the wrong-length dialog for the new password.
 */
class ModifyZhbPwdLenCancelListener implements View.OnClickListener {
    final ModifyZhbPwdClickListener owner;

    ModifyZhbPwdLenCancelListener(ModifyZhbPwdClickListener modifyzhbpwdclicklistener) {
        owner = modifyzhbpwdclicklistener;
    }

    @Override
    public void onClick(View view) {
        owner.activity.failDialog.cancel();
    }
}
