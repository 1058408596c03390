/*
 * Cancels the activity's errorDialog on click; RechargeCardHandler attaches it to the card-read
 * error dialog for message 5.
 */
package com.cylalix.card;

import android.view.View;

/**
 * 取消充值卡充值卡片错误弹出对话框的取消监听
 */
class RechargeCardReadErrorListener implements View.OnClickListener {

    final RechargeCardHandler handler;

    RechargeCardReadErrorListener(RechargeCardHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        handler.activity.errorDialog.cancel();
    }
}
