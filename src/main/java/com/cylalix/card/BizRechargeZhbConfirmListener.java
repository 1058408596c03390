/*
 * Confirm button of the card-number dialog from the recharge_zhb entry. An empty trimmed entry
 * only shows a toast. Otherwise the dialog closes and RechargeForZhbActivity starts with a
 * cardInfo bundle holding the number and a null cardBalance.
 */
package com.cylalix.card;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.cylalix.cz.util.LogUtils;

class BizRechargeZhbConfirmListener implements android.view.View.OnClickListener {
	final BizMenuClickListener menu;

	BizRechargeZhbConfirmListener(BizMenuClickListener bizmenuclicklistener, Intent intent1) {
		menu = bizmenuclicklistener;
		intent = intent1;
	}

	public void onClick(View view) {
		EditText edittext = (EditText) menu.activity.cardNumDialog.findViewById(R.id.pwdEditText);
		String zhbNum = edittext.getText().toString().trim();
		if (zhbNum == null || zhbNum.length() == 0) {
			Toast.makeText(menu.activity, R.string.zhbNum_not_allow_null, Toast.LENGTH_LONG).show();
		} else {
			menu.activity.cardNumDialog.cancel();
			LogUtils.log("BizActivity", "zhbNum:" + zhbNum);
			Bundle bundle = new Bundle();
			bundle.putString("cardNum", zhbNum);
			// Unlike BizBankZhbConfirmListener, this puts no czType and leaves AppConfig.cardNum
			// unchanged.
			bundle.putString("cardBalance", null);
			intent.putExtra("cardInfo", bundle);
			intent.setClass(menu.activity, RechargeForZhbActivity.class);
			menu.activity.startActivity(intent);
		}
	}

	private final Intent intent;
}
