/*
 * Closes the activity's popup window on any touch while it is showing, then clears the field so
 * the next touch does not dismiss it again.
 */
package com.cylalix.card;

import android.view.MotionEvent;
import android.view.View;

/**
 * 城市列表界面点击其他区域退出popupWindow
 */
class AreasTouchDismissListener implements View.OnTouchListener {
    final AreasActivity activity;
    AreasTouchDismissListener(AreasActivity activity) {
        this.activity = activity;
    }
    @Override public boolean onTouch(View v, MotionEvent event) {
        if (activity.popupWindow != null && activity.popupWindow.isShowing()) {
            activity.popupWindow.dismiss();
            activity.popupWindow = null;
        }
        // Returning false leaves the event unconsumed, so the touched view still handles it.
        return false;
    }
}
