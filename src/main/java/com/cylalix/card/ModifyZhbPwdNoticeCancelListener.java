/*
 * Button handler that cancels ModifyZhbPwdActivity's confirmDialog, read from the activity when
 * clicked, so the field must be set by then.
 */
package com.cylalix.card;

import android.view.View;

/**
 * Closes the confirmation dialog of the password-change screen.
 */
class ModifyZhbPwdNoticeCancelListener implements View.OnClickListener {
    final ModifyZhbPwdActivity activity;

    ModifyZhbPwdNoticeCancelListener(ModifyZhbPwdActivity modifyzhbpwdactivity) {
        activity = modifyzhbpwdactivity;
    }

    @Override
    public void onClick(View view) {
        activity.confirmDialog.cancel();
    }
}
