package com.cylalix.card;

import android.view.View;

import com.cylalix.cz.util.LogUtils;

class ZhbForQbConfirmListener implements android.view.View.OnClickListener {
	final ZhbForQbClickListener parent;

	ZhbForQbConfirmListener(ZhbForQbClickListener zhbForQbClickListener) {
		parent = zhbForQbClickListener;
	}

	public void onClick(View view) {
		parent.activity.noticeDialog.cancel();
		// Logs amountText after closing, here the amount that failed the format check.
		LogUtils.log("ZhbForQbActivity", "tradeMoneyStr:" + parent.activity.amountText);
	}
}
