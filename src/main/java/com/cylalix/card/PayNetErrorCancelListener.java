/*
 * Cancels whatever errorDialog the activity holds; PayResultHandler sets it to the network error
 * dialog on message 5.
 */
package com.cylalix.card;

import android.view.View;

/**
 * 取消支付网络错误弹出对话框的取消监听
 */
class PayNetErrorCancelListener implements View.OnClickListener {
    final PayResultHandler handler;

    PayNetErrorCancelListener(PayResultHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        handler.activity.errorDialog.cancel();
    }
}
