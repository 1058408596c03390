/*
 * Result screen for a successful password change. It binds the back icon and confirm button, each
 * to its own ModifyZhbPwdSuccessClickListener, which handles both clicks.
 */
package com.cylalix.card;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

public class ModifyZhbPwdSuccessActivity extends Activity {
	private ImageView backIcon;
	private Button confirmButton;
	
	private void bindViews() {
		backIcon = (ImageView)findViewById(R.id.modify_back_iv);
		backIcon.setOnClickListener(new ModifyZhbPwdSuccessClickListener(this));
		confirmButton = (Button)findViewById(R.id.modifyPwd_confirm_bt);
		confirmButton.setOnClickListener(new ModifyZhbPwdSuccessClickListener(this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_zhb_pwd_success);
		bindViews();
	}
}
