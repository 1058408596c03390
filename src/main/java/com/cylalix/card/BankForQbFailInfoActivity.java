/*
 * Shows the failure text passed in the failMsgBundle extra and sends both the retry button and the
 * back image to BankForQbFailClickListener. readIntent must run before initViews, which copies
 * failMsg into the text view. If the bundle is missing, readIntent throws.
 */
package com.cylalix.card;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 银行卡转入钱包(失败信息)
 */
public class BankForQbFailInfoActivity extends Activity {
	private String failMsg;					//失败信息
	private ImageView backImage;			//返回
	private Button retryButton;				//重试按钮
	private TextView failMsgText;			//失败原因
	
	/**
	 * 初始化UI
	 */
	private void initViews(){
		backImage = (ImageView) findViewById(R.id.bankfail_back_iv);
		failMsgText = (TextView) findViewById(R.id.failMsgTv);
		failMsgText.setText(failMsg);
		retryButton = (Button) findViewById(R.id.cz_fail_bt);
		retryButton.setOnClickListener(new BankForQbFailClickListener(this));
		backImage.setOnClickListener(new BankForQbFailClickListener(this));
	}
	
	/**
	 * 读取传递信息
	 */
	private void readIntent(){
		Intent intent = getIntent();
		Bundle failMsgBundle = intent.getBundleExtra("failMsgBundle");
		// A bundle without failMsg leaves the field null, and the text view then shows nothing.
		failMsg = failMsgBundle.getString("failMsg");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cz_fail);
		readIntent();
		initViews();
	}
}
