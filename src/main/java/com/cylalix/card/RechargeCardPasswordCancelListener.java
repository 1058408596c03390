/*
 * Closes the password dialog without starting a recharge, reaching it through the button listener
 * that built both the dialog and this listener.
 */
package com.cylalix.card;

import android.view.View;

/**
 * 取消密码获取
 */
class RechargeCardPasswordCancelListener implements View.OnClickListener {

    final RechargeCardButtonListener owner;
    
    RechargeCardPasswordCancelListener(RechargeCardButtonListener owner) {
        this.owner = owner;
    }
    
    @Override
    public void onClick(View v) {
        owner.activity.passwordDialog.cancel();
    }
}
