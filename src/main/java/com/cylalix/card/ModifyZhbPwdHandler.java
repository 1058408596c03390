/*
 * Turns results of the password-change work into UI on ModifyZhbPwdActivity. Message 0 shows
 * confirmDialog, and every other code cancels it first. Codes 1 and 2 clear all three password
 * fields and open the success or fail screen. Codes 3 to 5 replace failDialog with a two-button
 * notice for network, server or card-read errors, each with its own cancel listener class.
 */
package com.cylalix.card;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.cylalix.cz.util.DialogUtils;

class ModifyZhbPwdHandler extends Handler {
	final ModifyZhbPwdActivity activity;

	ModifyZhbPwdHandler(ModifyZhbPwdActivity modifyzhbpwdactivity) {
		super();
		activity = modifyzhbpwdactivity;
	}

	public void handleMessage(Message message) {
		// A new Intent per message; only codes 1 and 2 use it.
		Intent intent = new Intent();
		switch (message.what) {
		case 0:
			activity.confirmDialog.show();
			break;

		case 1:
			activity.confirmDialog.cancel();
			// The fields are emptied before the next screen opens, so the typed passwords are gone
			// when the user comes back.
			activity.oldPwdEdit.setText("");
			activity.newPwdEdit.setText("");
			activity.confirmPwdEdit.setText("");
			intent.setClass(activity, ModifyZhbPwdSuccessActivity.class);
			activity.startActivity(intent);
			break;

		case 2:
			activity.confirmDialog.cancel();
			activity.oldPwdEdit.setText("");
			activity.newPwdEdit.setText("");
			activity.confirmPwdEdit.setText("");
			// message.obj must be a String or null, or the cast throws.
			intent.putExtra("failMsg", (String) message.obj);
			intent.setClass(activity, ModifyZhbPwdFailActivity.class);
			activity.startActivity(intent);
			break;

		case 3:
			activity.confirmDialog.cancel();
			String netErrorMsg = activity.getResources().getString(R.string.net_error);
			activity.failDialog = DialogUtils.createTwoButtonNoticeDialog(activity, netErrorMsg, activity.confirmText, null,
					new ModifyZhbPwdCancelListener(this), null);
			activity.failDialog.show();
			break;

		case 4:
			activity.confirmDialog.cancel();
			String serverErrorMsg = activity.getResources().getString(R.string.server_error);
			// Codes 3, 4 and 5 differ only in the string resource and the cancel listener class;
			// each overwrites failDialog before showing it.
			activity.failDialog = DialogUtils.createTwoButtonNoticeDialog(activity, serverErrorMsg, activity.confirmText, null,
					new PwdDialogCancelListener(this), null);
			activity.failDialog.show();
			break;

		case 5:
			activity.confirmDialog.cancel();
			String readErrorMsg = activity.getResources().getString(R.string.read_card_error);
			activity.failDialog = DialogUtils.createTwoButtonNoticeDialog(activity, readErrorMsg, activity.confirmText, null,
					new PwdReadCardErrorCancelListener(this), null);
			activity.failDialog.show();
			break;

		}
	}
}
