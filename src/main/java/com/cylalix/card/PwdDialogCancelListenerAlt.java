package com.cylalix.card;

import android.view.View;

/**
 * Closes the owning handler's failure dialog, the same as PwdDialogCancelListener.
 */
class PwdDialogCancelListenerAlt implements View.OnClickListener {
    final ModifyZhbPwdHandler owner;

    PwdDialogCancelListenerAlt(ModifyZhbPwdHandler modifyzhbpwdhandler) {
        owner = modifyzhbpwdhandler;
    }

    @Override
    public void onClick(View view) {
        owner.activity.failDialog.cancel();
    }
}
