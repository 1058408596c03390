/*
 * Dismisses the activity's popup on any touch and returns false, so the touched view still handles
 * the event itself.
 */
package com.cylalix.card;

import android.view.MotionEvent;
import android.view.View;

class BizTouchListener implements android.view.View.OnTouchListener {
	final BizActivity activity;

	BizTouchListener(BizActivity bizactivity) {
		activity = bizactivity;
	}

	public boolean onTouch(View view, MotionEvent motionevent) {
		activity.dismissPopup();
		return false;
	}
}
