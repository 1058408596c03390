/*
 * Shows why a balance query failed, using the failMsg string extra. The back arrow and the retry
 * button both use ZhbBalanceFailClickListener.
 */
package com.cylalix.card;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class ZhbBalanceFailActivity extends Activity {
	// 返回箭头组件
	private ImageView backImageView;
	private String failMsg = null;
	private TextView msgTextView;
	private Button retryButton;

	private void initViews() {
		backImageView = (ImageView) findViewById(R.id.backIV);
		msgTextView = (TextView) findViewById(R.id.query_zhb_balance_tv);
		// Without a failMsg extra, the text view keeps the text from the layout.
		if (failMsg != null) {
			msgTextView.setText(failMsg);
		}
		backImageView.setOnClickListener(new ZhbBalanceFailClickListener(this));
		retryButton = (Button) findViewById(R.id.query_zhb_balance_fail_bt);
		retryButton.setOnClickListener(new ZhbBalanceFailClickListener(this));
	}

	private void readIntentData() {
		// Runs before initViews so that failMsg is set when the text is shown.
		failMsg = getIntent().getStringExtra("failMsg");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.query_zhb_balance_fail);
		// 处理数据
		readIntentData();
		// 初始化控件
		initViews();
	}
}
