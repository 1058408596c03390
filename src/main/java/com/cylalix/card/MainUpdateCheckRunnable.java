/*
 * Asks updateChecker whether a newer build of the named package exists, then posts 0 (show the
 * update dialog) or 1 (start the timer) to checkHandler.
 */
package com.cylalix.card;

import com.cylalix.cz.util.LogUtils;

class MainUpdateCheckRunnable implements Runnable {
	final MainActivity activity;

	MainUpdateCheckRunnable(MainActivity mainactivity) {
		activity = mainactivity;
	}

	public void run() {
		String apkName = "com.cylalix.cz";
		try {
			activity.updateChecked = activity.updateChecker.checkUpdate(apkName);
		} catch (Exception e) {
			e.printStackTrace();
		}

		LogUtils.log("SplashScreenActivity", "apkUpdateFalg:" + activity.updateChecked);
		if (activity.updateChecked) {
			activity.checkHandler.sendEmptyMessage(0);
		} else {
			activity.checkHandler.sendEmptyMessage(1);
		}
	}
}
