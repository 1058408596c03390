/*
 * Cancels the activity's errorDialog on click; RechargeCardHandler attaches it to the
 * verification-failure dialog for message 6.
 */
package com.cylalix.card;

import android.view.View;

/**
 * 取消充值卡充值验证失败弹出对话框的取消监听
 */
class RechargeCardVerifyErrorListener implements View.OnClickListener {

    final RechargeCardHandler handler;

    RechargeCardVerifyErrorListener(RechargeCardHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        handler.activity.errorDialog.cancel();
    }
}
