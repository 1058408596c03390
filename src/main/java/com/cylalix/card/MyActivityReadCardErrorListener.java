/*
 * Button action of the card-read error dialog from code 15; it cancels the activity's current
 * errorDialog.
 */
package com.cylalix.card;

import android.view.View;

class MyActivityReadCardErrorListener implements View.OnClickListener {
    final MyActivityHandler owner;

    MyActivityReadCardErrorListener(MyActivityHandler myactivityhandler) {
        owner = myactivityhandler;
    }

    @Override
    public void onClick(View view) {
        owner.activity.errorDialog.cancel();
    }
}
