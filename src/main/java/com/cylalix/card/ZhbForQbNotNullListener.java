package com.cylalix.card;

import android.view.View;

import com.cylalix.cz.util.LogUtils;

class ZhbForQbNotNullListener implements android.view.View.OnClickListener {
	final ZhbForQbClickListener parent;

	ZhbForQbNotNullListener(ZhbForQbClickListener zhbForQbClickListener) {
		parent = zhbForQbClickListener;
	}

	public void onClick(View view) {
		parent.activity.noticeDialog.cancel();
		// Logs amountText after closing, which here is the empty amount that triggered the notice.
		LogUtils.log("ZhbForQbActivity", "tradeMoneyStr:" + parent.activity.amountText);
	}
}
