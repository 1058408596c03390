package com.cylalix.card;

import android.content.DialogInterface;

class MainRetryDialogListener implements android.content.DialogInterface.OnClickListener {
	final MainActivity activity;

	MainRetryDialogListener(MainActivity mainactivity) {
		activity = mainactivity;
	}

	/**
	 * Retry restarts the timer after the dialog closes.
	 */
	public void onClick(DialogInterface dialoginterface, int i) {
		dialoginterface.dismiss();
		activity.startTimer();
	}
}
