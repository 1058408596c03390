package com.cylalix.card;

import android.view.View;

class ZhbForQbPasswordCancelListener implements android.view.View.OnClickListener {
	final ZhbForQbClickListener parent;

	ZhbForQbPasswordCancelListener(ZhbForQbClickListener zhbForQbClickListener) {
		parent = zhbForQbClickListener;
	}

	public void onClick(View view) {
		// Closes the password dialog without starting a task; amountText stays set.
		parent.activity.passwordDialog.cancel();
	}
}
