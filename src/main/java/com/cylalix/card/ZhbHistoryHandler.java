/*
 * Updates the history screen from task messages. Code 2 parses a page of records, appends it to
 * historyItems and rebuilds the adapter, or shows noticeText when nothing is loaded; code 1
 * reports failure with a toast. Codes 6, 7 and 8 replace refreshDialog with a network, server or
 * card-read notice, and 3 and 4 show or cancel the loading dialog.
 */
package com.cylalix.card;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.cylalix.cz.adapter.ZhbHistoryAdapter;
import com.cylalix.cz.util.DialogUtils;

import java.util.List;

class ZhbHistoryHandler extends Handler {
	final ZhbHistoryActivity activity;

	ZhbHistoryHandler(ZhbHistoryActivity zhbHistoryActivity) {
		super();
		activity = zhbHistoryActivity;
	}

	public void handleMessage(Message message) {
		// a closed screen shows nothing more of a task that was still running
		if (activity.isFinishing()) {
			return;
		}
		switch (message.what) {
		default:
			break;

		case 1:
			// onRefreshComplete runs in both code 1 and code 2, before the outcome is looked at.
			activity.refreshList.onRefreshComplete();
			activity.loadingDialog.cancel();
			Toast.makeText(activity, "\u83B7\u53D6\u8D26\u6237\u5B9D\u8BB0\u5F55\u5931\u8D25!", Toast.LENGTH_SHORT)
					.show();
			break;

		case 2:
			activity.refreshList.onRefreshComplete();
			activity.loadingDialog.cancel();
			String result = (String) message.obj;
			List historyItemsTemp = activity.historyTask.parseRecords(result);
			// An empty page after the first means everything is loaded: a toast shows and the
			// method returns with the list unchanged. An empty first page (pageNumber 1) carries
			// on and shows noticeText instead.
			if (historyItemsTemp.size() == 0 && activity.pageNumber > 1) {
				Toast.makeText(activity, "\u6570\u636E\u5DF2\u5168\u90E8\u52A0\u8F7D!", Toast.LENGTH_SHORT).show();
				return;
			}
			// Pages are appended, not replaced, so historyItems must be cleared before page 1 is
			// loaded again.
			activity.historyItems.addAll(historyItemsTemp);
			if (activity.historyItems == null || activity.historyItems.size() <= 0) {
				activity.refreshList.setVisibility(View.GONE);
				activity.noticeText.setVisibility(View.VISIBLE);
			} else {
				activity.refreshList.setVisibility(View.VISIBLE);
				activity.noticeText.setVisibility(View.GONE);
				// A new adapter is created and set for each page instead of notifying the old one.
				activity.adapter = new ZhbHistoryAdapter(activity, activity.historyItems);
				activity.listView.setAdapter(activity.adapter);
			}
			break;

		case 7:
			activity.loadingDialog.cancel();
			String serverErrorMsg = activity.getResources().getString(R.string.server_error);
			activity.refreshDialog = DialogUtils.createTwoButtonNoticeDialog(activity,
					serverErrorMsg, activity.confirmText, null, new ZhbHistoryServerErrorListener(this),
					null);
			activity.refreshDialog.show();
			break;
		case 8:
			activity.loadingDialog.cancel();
			String readErrorMsg = activity.getResources().getString(R.string.read_card_error);
			activity.refreshDialog = DialogUtils.createTwoButtonNoticeDialog(activity, readErrorMsg,
					activity.confirmText, null, new ZhbHistoryReadCardErrorListener(this), null);
			activity.refreshDialog.show();
			break;
		case 3:
			activity.loadingDialog.show();
			break;

		case 4:
			activity.loadingDialog.cancel();
			break;

		case 6:
			activity.loadingDialog.cancel();
			String netErrorMsg = activity.getResources().getString(R.string.net_error);
			activity.refreshDialog = DialogUtils.createTwoButtonNoticeDialog(activity, netErrorMsg,
					activity.confirmText, null, new ZhbHistoryNetErrorListener(this), null);
			activity.refreshDialog.show();
			break;
		}
	}
}
