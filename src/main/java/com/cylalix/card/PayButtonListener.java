/*
 * Each click builds and executes a new PayTask for the activity, so repeated clicks start separate
 * tasks.
 */
package com.cylalix.card;

import android.view.View;

/**
 * 支付按钮监听
 */
class PayButtonListener implements View.OnClickListener {

    final PayActivity activity;

    PayButtonListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //用asynctask执行的必须每次新建
        new PayTask(activity).execute();
    }
}
