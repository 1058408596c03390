/*
 * Button action of the network-error dialog from code 13; it cancels whatever errorDialog holds at
 * click time.
 */
package com.cylalix.card;

import android.view.View;

class MyActivityNetErrorListener implements View.OnClickListener {
    final MyActivityHandler owner;

    MyActivityNetErrorListener(MyActivityHandler myactivityhandler) {
        owner = myactivityhandler;
    }

    @Override
    public void onClick(View view) {
        owner.activity.errorDialog.cancel();
    }
}
