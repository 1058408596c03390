/*
 * Button handler for the read-card error notice; it changes no handler or activity state and reads
 * deviceDialog through the handler at click time.
 */
package com.cylalix.card;

import android.view.View;

/**
 * Confirm button of the read-card error notice. It cancels deviceDialog only.
 */
class BizReadCardErrorListener implements View.OnClickListener {
	
	final BizHandler bizHandler;
	
	BizReadCardErrorListener(BizHandler bizHandler) {
		this.bizHandler = bizHandler;
	}

	@Override
	public void onClick(View view) {
		bizHandler.bizActivity.deviceDialog.cancel();
	}

}
