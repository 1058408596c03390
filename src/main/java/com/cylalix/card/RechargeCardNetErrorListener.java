/*
 * Cancels the activity's errorDialog on click; RechargeCardHandler attaches it to the network
 * error dialog for message 3.
 */
package com.cylalix.card;

import android.view.View;

/**
 * 取消充值卡充值网络错误弹出对话框的取消监听
 */
class RechargeCardNetErrorListener implements View.OnClickListener {

    final RechargeCardHandler handler;

    RechargeCardNetErrorListener(RechargeCardHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        handler.activity.errorDialog.cancel();
    }
}
