package com.cylalix.card;

import android.view.View;

/**
 * Cancels the exit dialog first, then restarts through restartHome.
 */
class BizRetryListener implements View.OnClickListener {

	final BizActivity bizActivity;
	
	BizRetryListener(BizActivity bizActivity) {
		this.bizActivity = bizActivity;
	}
	
	@Override
	public void onClick(View v) {
		bizActivity.exitDialog.cancel();
		bizActivity.restartHome();
	}

}
