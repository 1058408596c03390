/*
 * Read-card button of the recharge_zhb dialog: it closes cardNumDialog and sets operateType 6. It
 * starts that operation only when AppConfig.connected is true and posts message 0 to
 * callbackHandler either way.
 */
package com.cylalix.card;

import android.view.View;

import com.cylalix.cz.state.AppConfig;

class BizRechargeZhbSelectListener implements android.view.View.OnClickListener {
	final BizMenuClickListener menu;

	BizRechargeZhbSelectListener(BizMenuClickListener bizmenuclicklistener) {
		menu = bizmenuclicklistener;
	}

	public void onClick(View view) {
		menu.activity.cardNumDialog.cancel();
		menu.activity.operateType = 6;
		if (AppConfig.connected)
			menu.activity.startOperation(menu.activity.operateType);
		menu.activity.callbackHandler.sendEmptyMessage(0);
	}
}
