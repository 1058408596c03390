package com.cylalix.card;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.cylalix.cz.state.AppConfig;
import com.cylalix.cz.task.ZhbTopUpTask;
import com.cylalix.cz.util.LogUtils;

class ZhbForQbPasswordConfirmListener implements android.view.View.OnClickListener {
	final ZhbForQbClickListener parent;

	ZhbForQbPasswordConfirmListener(ZhbForQbClickListener zhbforqbclicklistener) {
		parent = zhbforqbclicklistener;
	}

	public void onClick(View view) {
		// The password field belongs to tipDialog's layout, so it is found through the dialog.
		EditText edittext = (EditText) parent.activity.tipDialog.findViewById(R.id.pwdEditText);
		String s = edittext.getText().toString().trim();
		// Empty input keeps the dialog open with a toast; otherwise the dialog closes before
		// ZhbTopUpTask starts with the password and emptyText.
		if (s == null || s.length() == 0)
			Toast.makeText(parent.activity, R.string.zhbPwd_not_allow_null, Toast.LENGTH_LONG)
					.show();
		else {
			parent.activity.tipDialog.cancel();
			LogUtils.log("ZhbForQbActivity", (new StringBuilder()).append("APPConsts.nfcTag:")
					.append(AppConfig.isoDep).toString());
			ZhbTopUpTask zhbtopuptask = new ZhbTopUpTask(parent.activity, parent.activity.mainHandler,
					parent.activity.payManager, AppConfig.isoDep, s, parent.activity.emptyText);
			zhbtopuptask.execute(new Integer[0]);
		}
	}
}
