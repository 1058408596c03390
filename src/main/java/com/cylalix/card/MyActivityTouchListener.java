/*
 * Closes the device popup on any touch and returns false, so the touched view still receives and
 * handles the event itself.
 */
package com.cylalix.card;

import android.view.MotionEvent;
import android.view.View;

class MyActivityTouchListener implements android.view.View.OnTouchListener {
    final MyActivity activity;

    MyActivityTouchListener(MyActivity myactivity) {
        activity = myactivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {
        activity.dismissDevicePopup();
        return false;
    }
}
