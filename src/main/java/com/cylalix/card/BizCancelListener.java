/*
 * Cancel button of the exit dialog. It only cancels bizActivity.exitDialog and leaves the activity
 * open.
 */
package com.cylalix.card;

import android.view.View;

class BizCancelListener implements View.OnClickListener {

	final BizActivity bizActivity;
	
	BizCancelListener(BizActivity bizActivity) {
		this.bizActivity = bizActivity;
	}
	@Override
	public void onClick(View v) {
		bizActivity.exitDialog.cancel();
	}

}
