/*
 * Button action of the order-history network-error dialog from code 6; it cancels whatever
 * errorDialog holds at click time.
 */
package com.cylalix.card;

import android.view.View;

class OrderHistoryErrorCancelListener implements View.OnClickListener {
	final OrderHistoryHandler owner;

	OrderHistoryErrorCancelListener(OrderHistoryHandler orderHistoryHandler) {
		owner = orderHistoryHandler;
	}// end of constructor

	@Override
	public void onClick(View view) {
		owner.activity.errorDialog.cancel();
	}
}
