/*
 * Moves advPager to the page index carried in message.what; BizPollRunnable sends the activity's
 * adIndex this way.
 */
package com.cylalix.card;

import android.os.Handler;
import android.os.Message;

class BizPagerHandler extends Handler {
	final BizActivity activity;

	BizPagerHandler(BizActivity bizactivity) {
		super();
		activity = bizactivity;
	}

	public void handleMessage(Message message) {
		activity.advPager.setCurrentItem(message.what);
		super.handleMessage(message);
	}
}
