/*
 * Touch listener for the pager that only toggles BizActivity's shared autoScroll flag and never
 * consumes an event.
 */
package com.cylalix.card;

import android.view.MotionEvent;
import android.view.View;

/**
 * Pauses autoScroll while a finger is down or moving, and resumes it on lift or any other action.
 */
class BizPagerTouchListener implements View.OnTouchListener {
	
	final BizActivity bizActivity;
	
	BizPagerTouchListener(BizActivity bizActivity) {
		this.bizActivity = bizActivity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
          case MotionEvent.ACTION_DOWN:
          case MotionEvent.ACTION_MOVE:
              bizActivity.autoScroll = false;
              break;
          case MotionEvent.ACTION_UP:
              bizActivity.autoScroll = true;
              break;
          // The default case covers ACTION_CANCEL and any other action, so a cancelled gesture
          // also turns autoScroll back on; getAction is not masked, so multi-touch pointer actions
          // land here too.
          default:
              bizActivity.autoScroll = true;
      }
      // Returning false lets the view still receive the touch.
      return false;
	}

}
