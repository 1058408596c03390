/*
 * Button action of the server-error dialog from code 14; it cancels whatever errorDialog holds at
 * click time.
 */
package com.cylalix.card;

import android.view.View;

class MyActivityServerErrorListener implements View.OnClickListener {
    final MyActivityHandler owner;

    MyActivityServerErrorListener(MyActivityHandler myactivityhandler) {
        owner = myactivityhandler;
    }

    @Override
    public void onClick(View view) {
        owner.activity.errorDialog.cancel();
    }
}
