package com.cylalix.card;

import android.view.View;

/**
 * Closes the wrong-length dialog for the new password.
 */
class ModifyZhbPwdPwdNullCancelListener implements View.OnClickListener {
    final ModifyZhbPwdClickListener owner;

    ModifyZhbPwdPwdNullCancelListener(ModifyZhbPwdClickListener modifyzhbpwdclicklistener) {
        owner = modifyzhbpwdclicklistener;
    }

    @Override
    public void onClick(View view) {
        owner.activity.failDialog.cancel();
    }
}
