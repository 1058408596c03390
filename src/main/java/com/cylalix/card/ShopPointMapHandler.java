/*
 * Updates the shop map screen from posted messages: 0 shows the loading dialog, and every other
 * handled code cancels it first. Code 5 parses the String in obj into shopList and shows those
 * shops, and 2 shows a toast. Codes 3 and 4 put a network or server error notice into the
 * activity's dialog field, and that notice's button closes it.
 */
package com.cylalix.card;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.cylalix.cz.util.DialogUtils;

class ShopPointMapHandler extends Handler {
	final ShopPointMapActivity activity;

	ShopPointMapHandler(ShopPointMapActivity shopPointMapActivity) {
		// With no Looper argument, the handler binds to the looper of the thread that constructs
		// it.
		super();
		activity = shopPointMapActivity;
	}

	public void handleMessage(Message message) {
		switch (message.what) {
		default:
			break;

		case 0:
			activity.loadingDialog.show();
			break;

		case 2:
			activity.loadingDialog.cancel();
			Toast.makeText(activity, "\u83B7\u53D6\u5730\u533A\u7F51\u70B9\u5931\u8D25!", Toast.LENGTH_SHORT)
					.show();
			break;

		case 5:
			activity.loadingDialog.cancel();
			String result = (String) message.obj;
			activity.shopList = activity.queryTask.parseShops(result);
			activity.showShops(activity.shopList);
			break;

		case 3:
			activity.loadingDialog.cancel();
			String netErrorMsg = activity.getResources().getString(R.string.net_error);
			activity.dialog = DialogUtils.createTwoButtonNoticeDialog(activity, netErrorMsg,
					activity.confirmText, null, new ShopPointMapNetErrorListener(this), null);
			activity.dialog.show();
			break;

		case 4:
			activity.loadingDialog.cancel();
			String serverErrorMsg = activity.getResources().getString(R.string.server_error);
			activity.dialog = DialogUtils.createTwoButtonNoticeDialog(activity, serverErrorMsg,
					activity.confirmText, null, new ShopPointMapServerErrorListener(this), null);
			activity.dialog.show();
			break;
		}
	}
}
