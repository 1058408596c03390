/*
 * Cancels the pay activity's noticeDialog on click, the dialog that PayResultHandler shows on
 * message 0.
 */
package com.cylalix.card;

import android.view.View;

/**
 * 弹出对话框的取消监听
 */
class PayDialogCancelListener implements View.OnClickListener {
    final PayActivity activity;
    PayDialogCancelListener(PayActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
    	activity.noticeDialog.cancel();
    }
}
