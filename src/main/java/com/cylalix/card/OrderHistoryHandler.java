/*
 * Turns message codes from order-history loading into list and dialog updates on the order screen.
 * Code 2 parses one page of orders, appends it to activity.historyItems and rebuilds the adapter.
 * Codes 1 and 6 to 8 stop loading and report a failure, and codes 3 and 4 show and hide the
 * loading dialog. Codes 1 and 2 also end the pull-to-refresh state.
 */
package com.cylalix.card;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.cylalix.cz.adapter.OrderHistoryAdapter;
import com.cylalix.cz.util.DialogUtils;

import java.util.List;

class OrderHistoryHandler extends Handler {

	final OrderHistoryActivity activity;
	OrderHistoryHandler(OrderHistoryActivity orderHistoryActivity) {
		activity = orderHistoryActivity;
	}// end of constructor

	@Override
	public void handleMessage(Message message) {
		// a closed screen shows nothing more of a task that was still running
		if (activity.isFinishing()) {
			return;
		}
		switch (message.what) {
		default:
			break;

		case 1: // fail
			// Ends the refresh gesture first so the list is usable again even though nothing is
			// added.
			activity.refreshList.onRefreshComplete();
			activity.loadingDialog.cancel();
            Toast.makeText(activity, "获取订单记录失败!", Toast.LENGTH_SHORT).show();
			break;
		
		case 2:
			activity.refreshList.onRefreshComplete();
			activity.loadingDialog.cancel();
			String result = (String) message.obj;
			List objs = activity.historyTask.parseOrders(result);
			// An empty page after the first one means everything has been loaded
			if (objs.size() == 0 && activity.pageNumber > 1) {
                Toast.makeText(activity, "数据已全部加载!", Toast.LENGTH_SHORT).show();
				break;
			}
			
			// Pages accumulate: each successful page is added to the existing items rather than
			// replacing them.
			activity.historyItems.addAll(objs);
			
			if (activity.historyItems == null || activity.historyItems.size() <= 0) {
				activity.refreshList.setVisibility(View.GONE);
				activity.noticeText.setVisibility(View.VISIBLE);
			} else {
				activity.refreshList.setVisibility(View.VISIBLE);
				activity.noticeText.setVisibility(View.GONE);
				// A new adapter over the whole list is set after every page.
				activity.orderAdapter = new OrderHistoryAdapter(activity, activity.historyItems);
				activity.listView.setAdapter(activity.orderAdapter);
			}

			break;

		case 3: //loading on
			activity.loadingDialog.show();
			break;

		case 4: //loading off
			activity.loadingDialog.cancel();
			break;

		// Codes 6, 7 and 8 each replace errorDialog with their own message and close button.
		case 6:
			activity.loadingDialog.cancel();
			String netErrorMsg = activity.getResources().getString(R.string.net_error);
			activity.errorDialog = DialogUtils.createTwoButtonNoticeDialog(activity, netErrorMsg, activity.confirmText, null, new OrderHistoryErrorCancelListener(this), null);
			activity.errorDialog.show();
			break;

		case 7:
			activity.loadingDialog.cancel();
			String errorMsg = activity.getResources().getString(R.string.server_error);
			activity.errorDialog = DialogUtils.createTwoButtonNoticeDialog(activity, errorMsg, activity.confirmText, null, new OrderHistoryServerErrorCancelListener(this), null);
			activity.errorDialog.show();
			break;

		case 8:
			activity.loadingDialog.cancel();
			String readErrorMsg = activity.getResources().getString(R.string.read_card_error);
			activity.errorDialog = DialogUtils.createTwoButtonNoticeDialog(activity, readErrorMsg, activity.confirmText, null, new OrderHistoryReadCardErrorCancelListener(this), null);
			activity.errorDialog.show();
			break;
		}
	}
}
