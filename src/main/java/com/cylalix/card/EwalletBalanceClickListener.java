/*
 * Finishes EwalletBalanceActivity when either the back image or the confirm button is clicked;
 * clicks from other views are ignored.
 */
package com.cylalix.card;

import android.view.View;

class EwalletBalanceClickListener implements android.view.View.OnClickListener {

	final EwalletBalanceActivity activity;

	EwalletBalanceClickListener(EwalletBalanceActivity ewalletbalanceactivity) {
		activity = ewalletbalanceactivity;
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ewallet_back_iv:
			activity.finish();
			break;
		case R.id.confim_bt:
			activity.finish();
			break;
		default:
			break;
		}
	}
}
