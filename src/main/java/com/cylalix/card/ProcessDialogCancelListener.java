package com.cylalix.card;

import android.view.View;

/**
 * 取消
 */
class ProcessDialogCancelListener implements View.OnClickListener {
    final OrderHistoryHandler owner;
    
    ProcessDialogCancelListener(OrderHistoryHandler owner) {
        this.owner = owner;
    }
    
    @Override
    public void onClick(View v) {
        // Same action as OwnerDialogCancelListener: cancels the activity's current errorDialog.
        owner.activity.errorDialog.cancel();
    }
}
