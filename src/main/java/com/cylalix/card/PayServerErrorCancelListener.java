/*
 * Cancels the activity's errorDialog on click; PayResultHandler attaches it to the server error
 * dialog it builds for message 6.
 */
package com.cylalix.card;

import android.view.View;

/**
 * 取消支付服务器错误弹出对话框的取消监听
 */
class PayServerErrorCancelListener implements View.OnClickListener {
    final PayResultHandler handler;

    PayServerErrorCancelListener(PayResultHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        handler.activity.errorDialog.cancel();
    }
}
