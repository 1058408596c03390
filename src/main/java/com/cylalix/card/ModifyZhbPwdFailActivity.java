/*
 * Result screen for a failed password change. It shows the intent's "failMsg" text when present,
 * and its back button goes to ModifyZhbPwdFailClickListener.
 */
package com.cylalix.card;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

public class ModifyZhbPwdFailActivity extends Activity {
	private TextView failText;
	private Button backButton;
	private String failMsg = null;
	
	private void bindViews() {
		failText = (TextView)findViewById(R.id.modify_zhb_pwd_fail_tv);
		// With no "failMsg" extra, the layout's own text stays. loadFailMsg must run first for the
		// message to appear.
		if(failMsg != null) {
			failText.setText(failMsg);
		}
		backButton = (Button)findViewById(R.id.modifyPwd_fail_bt);
		backButton.setOnClickListener(new ModifyZhbPwdFailClickListener(this));
	}
	
	private void loadFailMsg() {
		failMsg = this.getIntent().getStringExtra("failMsg");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_zhb_pwd_fail);
		loadFailMsg();
		bindViews();
	}
}
