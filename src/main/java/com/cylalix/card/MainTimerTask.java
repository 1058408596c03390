/*
 * Runs on the Timer's thread: sends MainActivity on to its next screen, then stops the timer.
 */
package com.cylalix.card;

import java.util.TimerTask;

class MainTimerTask extends TimerTask {
	final MainActivity activity;

	MainTimerTask(MainActivity mainactivity) {
		super();
		activity = mainactivity;
	}

	public void run() {
		activity.routeNextScreen();
		activity.stopTimer();
	}
}
