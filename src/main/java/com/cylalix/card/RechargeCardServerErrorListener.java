/*
 * Cancels the activity's errorDialog on click; RechargeCardHandler attaches it to the server error
 * dialog for message 4.
 */
package com.cylalix.card;

import android.view.View;

/**
 * 取消充值卡充值服务器错误弹出对话框的取消监听
 */
class RechargeCardServerErrorListener implements View.OnClickListener {

    final RechargeCardHandler handler;

    RechargeCardServerErrorListener(RechargeCardHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        handler.activity.errorDialog.cancel();
    }
}
