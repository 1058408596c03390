/*
 * Turns result codes from the area and shop loading work into UI changes on AreasActivity, on the
 * looper of the thread that created the handler. Message 0 shows confirmDialog, and every other
 * code cancels it before anything else. Codes 1 and 5 build list adapters from the response, code
 * 2 shows a toast, and codes 3 and 4 replace activity.noticeDialog with a fresh two-button notice
 * whose cancel listener reads that same field back.
 */
package com.cylalix.card;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.cylalix.cz.adapter.AreaListAdapter;
import com.cylalix.cz.adapter.ShopListAdapter;
import com.cylalix.cz.util.DialogUtils;
import com.cylalix.cz.util.LogUtils;

import java.util.List;

class AreasHandler extends Handler {
	final AreasActivity activity;

	AreasHandler(AreasActivity areasactivity) {
		super();
		activity = areasactivity;
	}

	public void handleMessage(Message message) {
		switch (message.what) {
		case 0:
			activity.confirmDialog.show();
			break;

		// Success. The handling depends on selectedType: 1 parses the response string, 2 reuses
		// the cached shopTypeNames and ignores the response. Any other type leaves the previous
		// adapter in place.
		case 1:
			List areas;
			activity.confirmDialog.cancel();
			String areasXml = (String) message.obj;
			 switch (activity.selectedType) {
			 case 1:
				areas = activity.areaTask.parseAreas(areasXml);
				activity.areaAdapter = new AreaListAdapter(activity, areas);
				break;
			 case 2:
				LogUtils.log("AreasActivity", "shopsClassList size:" + activity.shopTypeNames.size());
				 activity.areaAdapter = new AreaListAdapter(activity,
				 activity.shopTypeNames);
				 break;
			 }
			// Runs even when selectedType matched neither case, so popupList then gets whatever
			// areaAdapter an earlier message left, or null if none was ever built.
			activity.popupList.setAdapter(activity.areaAdapter);
			break;

		case 2:
			activity.confirmDialog.cancel();
			Toast.makeText(activity, "\u83B7\u53D6\u5730\u533A\u5217\u8868\u5931\u8D25!",
					Toast.LENGTH_SHORT).show();
			break;

		case 3:
			activity.confirmDialog.cancel();
			String netErrorMsg = activity.getResources().getString(R.string.net_error);
			// Only the string resource and the cancel listener class differ between codes 3 and 4;
			// both overwrite noticeDialog before showing it.
			activity.noticeDialog = DialogUtils.createTwoButtonNoticeDialog(activity, netErrorMsg, activity.confirmText, null,
					new AreasCancelListener(this), null);
			activity.noticeDialog.show();
			break;

		case 4:
			activity.confirmDialog.cancel();
			String serverErrorMsg = activity.getResources().getString(R.string.server_error);
			activity.noticeDialog = DialogUtils.createTwoButtonNoticeDialog(activity, serverErrorMsg, activity.confirmText, null,
					new AreasServerErrorCancelListener(this), null);
			activity.noticeDialog.show();
			break;

		case 5:
			activity.confirmDialog.cancel();
			String shopsXml = (String) message.obj;
			// message.obj must be the shop response string; parseShops turns it into the rows for
			// allShopsList, a list separate from popupList.
			List shops = activity.shopTask.parseShops(shopsXml);
			ShopListAdapter shopAdapter = new ShopListAdapter(activity, shops);
			activity.allShopsList.setAdapter(shopAdapter);
			break;

		}
	}
}
