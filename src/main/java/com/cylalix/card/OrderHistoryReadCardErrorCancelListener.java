/*
 * Cancel button of the read-card error notice; it only needs errorDialog to be set on the activity
 * reached through OrderHistoryHandler.
 */
package com.cylalix.card;

import android.view.View;

/**
 * 取消
 */
class OrderHistoryReadCardErrorCancelListener implements View.OnClickListener {
    final OrderHistoryHandler owner;
    
    OrderHistoryReadCardErrorCancelListener(OrderHistoryHandler owner) {
        this.owner = owner;
    }
    
    @Override
    public void onClick(View v) {
        // Same action as OrderHistoryServerErrorCancelListener: cancels the activity's current errorDialog.
        owner.activity.errorDialog.cancel();
    }
}
