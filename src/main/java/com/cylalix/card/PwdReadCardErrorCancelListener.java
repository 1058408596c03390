/*
 * Dismiss button for ModifyZhbPwdHandler's read-card error notice; it only cancels failDialog, the
 * same field the length-error listener closes.
 */
package com.cylalix.card;

import android.view.View;

/**
 * Closes the read-card error dialog of the owning handler's activity (PwdDialogCancelListener
 * closes the server error one).
 */
class PwdReadCardErrorCancelListener implements View.OnClickListener {
    final ModifyZhbPwdHandler owner;

    PwdReadCardErrorCancelListener(ModifyZhbPwdHandler modifyZhbPwdHandler) {
        owner = modifyZhbPwdHandler;
    }

    @Override
    public void onClick(View view) {
        owner.activity.failDialog.cancel();
    }
}
