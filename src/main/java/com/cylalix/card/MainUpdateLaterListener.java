/*
 * Dialog-button handler for the update prompt's later choice; the dialog is closed first, so
 * MainActivity's timer starts with no prompt open.
 */
package com.cylalix.card;

import android.content.DialogInterface;

class MainUpdateLaterListener implements android.content.DialogInterface.OnClickListener {
	final MainActivity activity;

	MainUpdateLaterListener(MainActivity mainactivity) {
		activity = mainactivity;
	}

	/**
	 * "Later" starts the timer after the dialog closes.
	 */
	public void onClick(DialogInterface dialoginterface, int i) {
		dialoginterface.dismiss();
		activity.startTimer();
	}
}
