/*
 * Cancels the activity's noticeDialog on click; RechargeZhbHandler attaches it to the card-read
 * error dialog for message 5.
 */
package com.cylalix.card;

import android.view.View;

/**
 * 充值卡片错误弹出对话框的取消监听
 */
class RechargeZhbReadErrorListener implements View.OnClickListener {
    final RechargeZhbHandler handler;

    RechargeZhbReadErrorListener(RechargeZhbHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        handler.activity.noticeDialog.cancel();
    }
}
