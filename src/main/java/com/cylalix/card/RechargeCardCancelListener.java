package com.cylalix.card;

import android.view.View;

/**
 * 弹出对话框的取消监听
 */
class RechargeCardCancelListener implements View.OnClickListener {
    final RechargeCardForQbActivity activity;

    RechargeCardCancelListener(RechargeCardForQbActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Closes noticeDialog; any open errorDialog or passwordDialog is left alone.
        activity.noticeDialog.cancel();
    }
}
