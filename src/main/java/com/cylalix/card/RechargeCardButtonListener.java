package com.cylalix.card;

import android.content.Intent;
import android.view.View;

import com.cylalix.cz.util.DialogUtils;

/**
 * 充值卡充值界面按钮监听
 */
class RechargeCardButtonListener implements View.OnClickListener {

    final RechargeCardForQbActivity activity;

    RechargeCardButtonListener(RechargeCardForQbActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // Only back_iv and next_bt are handled; other view ids do nothing.
        switch (v.getId()) {
            case R.id.back_iv:
                activity.finish();
                break;
            case R.id.next_bt:
                String mHintText = activity.getResources().getString(R.string.input_rechargecard_pwd);
                // confirmText and cancelText are stored on the activity before the dialog is built,
                // which receives them as arguments.
                activity.confirmText = activity.getResources().getString(R.string.dilog_confirm);
                activity.cancelText = activity.getResources().getString(R.string.dilog_cancel);
                // The confirm and cancel listeners reach passwordDialog through this listener's
                // activity.
                activity.passwordDialog = DialogUtils.createPasswordInputDialog(activity, mHintText,
                        null, activity.confirmText, activity.cancelText,
                        new RechargeCardPasswordConfirmListener(this),
                        new RechargeCardPasswordCancelListener(this));

                activity.passwordDialog.show();
                break;
        }
    }
}
