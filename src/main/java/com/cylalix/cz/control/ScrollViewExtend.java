/*
 * Scroll view that stops intercepting a touch gesture once the horizontal travel added up since
 * the press exceeds the vertical travel, so a child can handle horizontal drags while vertical
 * drags still scroll this view.
 */
package com.cylalix.cz.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ScrollViewExtend extends ScrollView {
	private float lastX;
	private float lastY;

	private float totalDeltaX;
	private float totalDeltaY;

	public ScrollViewExtend(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Totals restart on each press, so only the current gesture counts.
			totalDeltaX = totalDeltaY = 0;
			lastX = ev.getX();
			lastY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:

			float curX = ev.getX();
			float curY = ev.getY();

			float deltaX = curX - lastX;
			float deltaY = curY - lastY;

			// Absolute deltas are summed, so back-and-forth movement still counts: x moves of +5
			// then -5 add 10.
			totalDeltaX += Math.abs(deltaX);
			totalDeltaY += Math.abs(deltaY);

			lastX = curX;
			lastY = curY;
			// Mostly horizontal movement: let the child handle it
			if (totalDeltaX > totalDeltaY) {
				return false;
			}

		// A mostly vertical ACTION_MOVE falls through to here and reaches the ScrollView's own
		// intercept logic.
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:

			break;
		default:
			break;
		}

		return super.onInterceptTouchEvent(ev);
	}

}
