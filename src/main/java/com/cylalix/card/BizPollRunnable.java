/*
 * Loops forever; whenever autoScroll is set, it posts the current adIndex to pagerHandler and then
 * asks the activity to advance it.
 */
package com.cylalix.card;

class BizPollRunnable implements Runnable {
	final BizActivity activity;

	BizPollRunnable(BizActivity bizactivity) {
		activity = bizactivity;
	}

	public void run() {
		do {
			if (!activity.autoScroll)
				continue;
			activity.pagerHandler.sendEmptyMessage(activity.adIndex.get());
			activity.advanceAdvIndex();
		} while (true);
	}
}
