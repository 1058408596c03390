package com.cylalix.card;

import android.view.View;

/**
 * Closes the dialog of the handler's activity.
 */
class OrderHistoryCancelListener implements View.OnClickListener {
    final AreasHandler owner;

    OrderHistoryCancelListener(AreasHandler areashandler) {
        owner = areashandler;
    }

    @Override
    public void onClick(View view) {
        owner.activity.noticeDialog.cancel();
    }
}
