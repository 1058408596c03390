/*
 * Button handler that reaches through the AreasHandler it was built with to cancel that activity's
 * noticeDialog when clicked.
 */
package com.cylalix.card;

import android.view.View;

/**
 * Closes the server error dialog of the handler's activity.
 */
class AreasServerErrorCancelListener implements View.OnClickListener {
    final AreasHandler owner;

    AreasServerErrorCancelListener(AreasHandler areasHandler) {
        owner = areasHandler;
    }

    @Override
    public void onClick(View view) {
        owner.activity.noticeDialog.cancel();
    }
}
