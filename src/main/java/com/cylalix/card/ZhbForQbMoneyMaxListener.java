/*
 * Closes the notice shown for an amount above 1000, leaving amountText and the input field
 * unchanged.
 */
package com.cylalix.card;

import android.view.View;

class ZhbForQbMoneyMaxListener implements android.view.View.OnClickListener {
	final ZhbForQbClickListener parent;

	ZhbForQbMoneyMaxListener(ZhbForQbClickListener zhbForQbClickListener) {
		parent = zhbForQbClickListener;
	}

	public void onClick(View view) {
		parent.activity.noticeDialog.cancel();
	}
}
