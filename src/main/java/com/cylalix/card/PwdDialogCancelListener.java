/*
 * Dialog button listener owned by ModifyZhbPwdHandler; it cancels whatever the activity's
 * failDialog holds at click time.
 */
package com.cylalix.card;

import android.view.View;

class PwdDialogCancelListener implements View.OnClickListener {
    final ModifyZhbPwdHandler owner;

    PwdDialogCancelListener(ModifyZhbPwdHandler modifyZhbPwdHandler) {
        owner = modifyZhbPwdHandler;
    }

    @Override
    public void onClick(View view) {
        owner.activity.failDialog.cancel();
    }
}
