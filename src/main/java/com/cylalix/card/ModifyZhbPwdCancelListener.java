/*
 * Cancels failDialog when clicked; ModifyZhbPwdHandler attaches it to the network-error notice for
 * message 3.
 */
package com.cylalix.card;

import android.view.View;

class ModifyZhbPwdCancelListener implements android.view.View.OnClickListener {
	final ModifyZhbPwdHandler handler;

	ModifyZhbPwdCancelListener(ModifyZhbPwdHandler modifyzhbpwdhandler) {
		handler = modifyzhbpwdhandler;
	}

	public void onClick(View view) {
		handler.activity.failDialog.cancel();
	}
}
