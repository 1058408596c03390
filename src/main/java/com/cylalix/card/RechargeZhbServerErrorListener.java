/*
 * Cancels the activity's noticeDialog on click; RechargeZhbHandler attaches it to the server error
 * dialog for message 4.
 */
package com.cylalix.card;

import android.view.View;

/**
 * 充值服务器错误弹出对话框的取消监听
 */
class RechargeZhbServerErrorListener implements View.OnClickListener {
    final RechargeZhbHandler handler;

    RechargeZhbServerErrorListener(RechargeZhbHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        handler.activity.noticeDialog.cancel();
    }
}
