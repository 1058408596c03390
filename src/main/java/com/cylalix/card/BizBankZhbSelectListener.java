/*
 * Read-card button of the bank_for_zhb dialog: it closes cardNumDialog and sets operateType 7. The
 * operation starts only when AppConfig.connected is true, but message 0 reaches callbackHandler
 * either way.
 */
package com.cylalix.card;

import android.view.View;

import com.cylalix.cz.state.AppConfig;

class BizBankZhbSelectListener implements android.view.View.OnClickListener {
	final BizMenuClickListener menu;

	BizBankZhbSelectListener(BizMenuClickListener bizmenuclicklistener) {
		menu = bizmenuclicklistener;
	}

	public void onClick(View view) {
		menu.activity.cardNumDialog.cancel();
		menu.activity.operateType = 7;
		if (AppConfig.connected)
			menu.activity.startOperation(menu.activity.operateType);
		menu.activity.callbackHandler.sendEmptyMessage(0);
	}
}
