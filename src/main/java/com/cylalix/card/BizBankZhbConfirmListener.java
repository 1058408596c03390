/*
 * Confirm button of the card-number dialog opened from the bank_for_zhb menu entry. It reads the
 * trimmed text of pwdEditText inside cardNumDialog; an empty entry only shows a toast and leaves
 * the dialog open, while a non-empty one closes the dialog and opens BankCardInfoActivity with a
 * cardInfo bundle.
 */
package com.cylalix.card;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.cylalix.cz.state.AppConfig;
import com.cylalix.cz.util.LogUtils;

class BizBankZhbConfirmListener implements android.view.View.OnClickListener {
	final BizMenuClickListener menu;

	BizBankZhbConfirmListener(BizMenuClickListener bizmenuclicklistener, Intent intent1) {
		super();
		menu = bizmenuclicklistener;
		// The Intent is the one BizMenuClickListener created for this click, so its extras start
		// empty.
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
			// The typed number is also stored globally in AppConfig.cardNum.
			AppConfig.cardNum = zhbNum;
			Bundle bundle = new Bundle();
			bundle.putString("cardNum", zhbNum);
			// cardBalance goes in as null, and czType 7 equals the operateType that
			// BizBankZhbSelectListener sets for the same menu entry.
			bundle.putString("cardBalance", null);
			bundle.putInt("czType", 7);
			intent.putExtra("cardInfo", bundle);
			intent.setClass(menu.activity, BankCardInfoActivity.class);
			menu.activity.startActivity(intent);
		}
	}

	private final Intent intent;
}
