package com.cylalix.card;

import android.view.View;

/**
 * Closes the confirmation dialog of the password-change screen.
 */
class ModifyZhbPwdCancelListener2 implements View.OnClickListener {
    final ModifyZhbPwdActivity activity;

    ModifyZhbPwdCancelListener2(ModifyZhbPwdActivity modifyzhbpwdactivity) {
        activity = modifyzhbpwdactivity;
    }

    @Override
    public void onClick(View view) {
        activity.confirmDialog.cancel();
    }
}
