/*
 * Button handler for BizActivity's exit dialog; it reads exitDialog at click time, so that field
 * must be set before the button can be pressed.
 */
package com.cylalix.card;

import android.view.View;

/**
 * Cancels the exit dialog first, then leaves through exitToHome.
 */
class BizExitListener implements View.OnClickListener {

	final BizActivity bizActivity;
	
	BizExitListener(BizActivity bizActivity) {
		this.bizActivity = bizActivity;
	}
	
	@Override
	public void onClick(View v) {
		bizActivity.exitDialog.cancel();
		bizActivity.exitToHome();
	}

}
