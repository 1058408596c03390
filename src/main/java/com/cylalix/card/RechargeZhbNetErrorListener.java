/*
 * Cancels the activity's noticeDialog on click; RechargeZhbHandler attaches it to the network
 * error dialog for message 3.
 */
package com.cylalix.card;

import android.view.View;

/**
 * 充值网络错误弹出对话框的取消监听
 */
class RechargeZhbNetErrorListener implements View.OnClickListener {
    final RechargeZhbHandler handler;

    RechargeZhbNetErrorListener(RechargeZhbHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        handler.activity.noticeDialog.cancel();
    }
}
