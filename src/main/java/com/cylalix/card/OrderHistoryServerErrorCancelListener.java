/*
 * Cancel button of the server error notice, built with the OrderHistoryHandler so that it can
 * reach that handler's activity when clicked.
 */
package com.cylalix.card;

import android.view.View;

/**
 * 弹出框取消监听
 */
class OrderHistoryServerErrorCancelListener implements View.OnClickListener {
    final OrderHistoryHandler owner;
    
    OrderHistoryServerErrorCancelListener(OrderHistoryHandler owner) {
        this.owner = owner;
    }
    
    @Override
    public void onClick(View v) {
        // Closes whatever dialog the activity currently holds in errorDialog.
        owner.activity.errorDialog.cancel();
    }
}
