/*
 * Routes update and download events to MainActivity: 0 shows the update dialog, and 1, 4 and 30
 * restart the splash timer, with 4 also toasting the download failure. 2 advances the progress
 * display, and 3 finishes the activity before installing the apk.
 */
package com.cylalix.card;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class MainHandler extends Handler {
	final MainActivity activity;

	MainHandler(MainActivity mainactivity) {
		super();
		activity = mainactivity;
	}

	public void handleMessage(Message message) {
		switch (message.what) {
		case 0:
			activity.updateDialog.show();
			break;

		case 1:
			activity.startTimer();
			break;

		case 2:
			activity.updateChecker.updateProgress();
			break;

		case 3:
			activity.finish();
			activity.updateChecker.installApk();
			break;

		case 4:
			activity.startTimer();
			Toast.makeText(activity, R.string.apk_down_fail, Toast.LENGTH_LONG).show();
			break;
		case 30:
			activity.startTimer();
			break;

		}
	}
}
