/*
 * Cancels the activity's current errorDialog on click, reaching it through the PayResultHandler
 * that built the card-read error dialog.
 */
package com.cylalix.card;

import android.view.View;

/**
 * 取消支付卡片错误弹出对话框的取消监听
 */
class PayCardErrorCancelListener implements View.OnClickListener {
    final PayResultHandler handler;

    PayCardErrorCancelListener(PayResultHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        handler.activity.errorDialog.cancel();
    }
}
