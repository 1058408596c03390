/*
 * Dialog button handler that dismisses the update prompt first and then has updateChecker show its
 * download dialog.
 */
package com.cylalix.card;

import android.content.DialogInterface;

class MainUpdateDialogListener implements android.content.DialogInterface.OnClickListener {
	final MainActivity activity;

	MainUpdateDialogListener(MainActivity mainactivity) {
		activity = mainactivity;
	}

	public void onClick(DialogInterface dialoginterface, int i) {
		dialoginterface.dismiss();
		activity.updateChecker.showDownloadDialog();
	}
}
