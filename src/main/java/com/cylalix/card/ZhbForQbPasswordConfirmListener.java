package com.cylalix.card;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.cylalix.cz.state.AppConfig;
import com.cylalix.cz.task.ZhbTopUpTask;
import com.cylalix.cz.util.LogUtils;

class ZhbForQbPasswordConfirmListener implements android.view.View.OnClickListener {
	final ZhbForQbClickListener parent;

	ZhbForQbPasswordConfirmListener(ZhbForQbClickListener zhbForQbClickListener) {
		parent = zhbForQbClickListener;
	}

	public void onClick(View view) {
		// The password field belongs to passwordDialog's layout, so it is found through the dialog.
		EditText pwdEditText = (EditText) parent.activity.passwordDialog.findViewById(R.id.pwdEditText);
		String pwd = pwdEditText.getText().toString().trim();
		// Empty input keeps the dialog open with a toast; otherwise the dialog closes before
		// ZhbTopUpTask starts with the password and amountText.
		if (pwd == null || pwd.length() == 0)
			Toast.makeText(parent.activity, R.string.zhbPwd_not_allow_null, Toast.LENGTH_LONG)
					.show();
		else {
			parent.activity.passwordDialog.cancel();
			LogUtils.log("ZhbForQbActivity", "APPConsts.nfcTag:" + AppConfig.isoDep);
			new ZhbTopUpTask(parent.activity, parent.activity.mainHandler, parent.activity.payManager,
					AppConfig.isoDep, pwd, parent.activity.amountText).execute(new Integer[0]);
		}
	}
}
