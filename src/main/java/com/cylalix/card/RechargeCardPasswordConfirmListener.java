/*
 * Reads the password typed into the recharge dialog. When it is not blank, closes the dialog and
 * starts a RechargeTask with the activity, its resultHandler and cardHelper, the shared
 * AppConfig.isoDep and the password.
 */
package com.cylalix.card;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.cylalix.cz.state.AppConfig;
import com.cylalix.cz.task.RechargeTask;
import com.cylalix.cz.util.LogUtils;

/**
 * 确认密码获取
 */
class RechargeCardPasswordConfirmListener implements View.OnClickListener {

    final RechargeCardButtonListener owner;
    
    RechargeCardPasswordConfirmListener(RechargeCardButtonListener owner) {
        this.owner = owner;
    }
    
    @Override
    public void onClick(View v) {
        String pwd = ((EditText) owner.activity.passwordDialog.findViewById(R.id.pwdEditText)).getText().toString().trim();
        // After trim an all-space entry is empty, so the toast shows and the dialog stays open for
        // another try.
        if (pwd == null || pwd.length() == 0) {
            Toast.makeText(owner.activity, R.string.rechagePwd_not_allow_null, Toast.LENGTH_LONG).show();
        } else {
            owner.activity.passwordDialog.cancel();
            LogUtils.log("QbInfoActivity", "pwd: ***");
            new RechargeTask(owner.activity, owner.activity.resultHandler, owner.activity.cardHelper, AppConfig.isoDep, pwd).execute();
        }
    }
}
