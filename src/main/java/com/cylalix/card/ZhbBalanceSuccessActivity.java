/*
 * Shows a balance passed in the zhbBlanceBunble bundle under zhbBlance, followed by 元. The confirm
 * button and the back arrow both use ZhbBalanceSuccessClickListener.
 */
package com.cylalix.card;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class ZhbBalanceSuccessActivity extends Activity {
	private ImageView backImageView;
	private TextView balanceTextView;
	private String balance;
	private Button confirmButton;

	private void initViews() {
		balanceTextView = (TextView) findViewById(R.id.zhbBalance_tv);
		// The string is shown as given with 元 appended, so a balance of "12.50" shows as "12.50元".
		balanceTextView.setText(balance + "元");
		backImageView = (ImageView) findViewById(R.id.zhb_balance_back_iv);
		confirmButton = (Button) findViewById(R.id.confirm_bt);
		confirmButton
				.setOnClickListener(new ZhbBalanceSuccessClickListener(this));
		backImageView
				.setOnClickListener(new ZhbBalanceSuccessClickListener(this));
	}

	private void readIntentData() {
		Intent it = this.getIntent();
		// The launching intent must carry this bundle. onCreate calls this before initViews so
		// that balance is set.
		Bundle b = it.getBundleExtra("zhbBlanceBunble");
		balance = b.getString("zhbBlance");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhb_balance_info);
		readIntentData();
		initViews();
	}
}
