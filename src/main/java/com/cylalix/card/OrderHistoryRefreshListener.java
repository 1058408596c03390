/*
 * Turns each pull-to-refresh gesture into a request for the next page of order history on the
 * activity.
 */
package com.cylalix.card;

import com.cylalix.cz.pulltorefreshlib.OnRefreshListener;

/**
 * 订单记录界面刷新事件监听
 */
class OrderHistoryRefreshListener implements OnRefreshListener {

    final OrderHistoryActivity activity;
    
    OrderHistoryRefreshListener(OrderHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadNextPage();
    }
}
