/*
 * Finishes the order history activity when the clicked view's id is order_back_iv; clicks from any
 * other view do nothing.
 */
package com.cylalix.card;

import android.view.View;

/**
 * 订单记录界面点击事件监听
 */
class OrderHistoryBackListener implements View.OnClickListener {

    final OrderHistoryActivity activity;
    
    OrderHistoryBackListener(OrderHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        
        case R.id.order_back_iv:
            activity.finish();
            break;
            
        default:
            break;
        }
    }
}
