/*
 * Handles moving money from a bank card into the wallet. It reads the card number, amount and
 * czType from the tradeMoneyBundle extra and copies the amount into the static
 * AppConfig.tradeMoney, where other classes can read it. It then registers the PaySdk NfcReader
 * singleton with a DovilaCheckHandler bound to the main looper, so card-read results arrive on the
 * UI thread. onPause posts message 8 to qbHandler and cancels the dialogs. onDestroy also
 * unregisters the reader and releases it.
 */
package com.cylalix.card;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.device.reader.sdk.api.NfcReader;
import com.device.reader.sdk.api.impl.PaySdk;
import com.cylalix.cz.state.AppConfig;
import com.cylalix.cz.util.DialogUtils;
import com.cylalix.cz.util.LogUtils;

/**
 * 银行卡转入钱包
 *
 */
public class BankForQbActivity extends Activity {
	private int czType = -1;					//充值类型
	String cardNum = null;				//卡号
	String tradeMoney;					//交易金额
	String confirmText;					//对话框按钮

	/**
	 * Obtained from PaySdk.getInstance(), so every holder shares one reader, registered in
	 * onCreate and torn down in onDestroy.
	 */
	NfcReader payManager = PaySdk.getInstance();	//扫卡器
	
	Dialog dialog;						//加载对话框
	Dialog noticeDialog;				//通知对话框
	
	private ImageView backImage;		//返回
	private Button nextButton;			//下一步按钮
	private TextView titleText;			//标题
	
	private Handler payHandler;			//扫卡结果处理handler
	Handler qbHandler = new BankForQbHandler(this);

	/**
	 * 初始化UI，获取控件，并添加监听事件
	 */
	private void initViews(){
		
		backImage = (ImageView) findViewById(R.id.bank_back_iv);
		backImage.setOnClickListener(new BankForQbClickListener(this));
		
		titleText = (TextView) findViewById(R.id.titleTextView);
		//根据充值类型，显示标题
		switch (czType) {
		case 1:
			titleText.setText(R.string.for_dzqb_cz);
			break;
		case 7:
			titleText.setText(R.string.for_zhb_cz);
			break;
		default:
			break;
		}
		
		nextButton = (Button) findViewById(R.id.weixin_nextBt);
		nextButton.setOnClickListener(new BankForQbClickListener(this));
	}
	
	/**
	 * 读取传递的信息
	 */
	private void readIntent(){
		Intent intent = getIntent();
		final Bundle tradeMoneyBundle = intent.getBundleExtra("tradeMoneyBundle");
		// Callers must supply the tradeMoneyBundle extra, because it is used here without a null
		// check.
		cardNum = tradeMoneyBundle.getString("cardNum");
		tradeMoney = tradeMoneyBundle.getString("tradeMoney");
		
		//保存交易金额
		AppConfig.tradeMoney = tradeMoney;
		
		czType = tradeMoneyBundle.getInt("czType");
	}
	
	/**
	 * 初始化对话框
	 */
	private void initDialog(){
		confirmText = getResources().getString(R.string.dilog_confirm);
		String noticeTitle = getResources().getString(R.string.notice_dovila_title);
		
		//根据充值类型，显示标题

		switch (czType) {
		case 7:
			noticeTitle = getResources().getString(R.string.for_zhb_cz);
			break;
		default:
			break;
		}
		
		// Created in onCreate, which lets onDestroy cancel it without a null check.
		dialog = DialogUtils.createLoadingDialog(this);
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bank_qc);
		
		LogUtils.log("BankForQbActivity", "onCreate.....");
		
		// readIntent comes first because initViews and initDialog both switch on czType.
		readIntent();
		initViews();
		initDialog();

		// The reader is registered last, after the views and the loading dialog exist for its
		// handler to use.
		payHandler = new DovilaCheckHandler(this, this.getMainLooper());
		payManager.register(this,payHandler);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();

		LogUtils.log("BankForQbActivity", "onDestroy.....");

		dialog.cancel();
		if (noticeDialog != null) {
			noticeDialog.cancel();
		}

		// Unregister comes before release.
		payManager.unregister();
		payManager.release();
	}

	@Override
	protected void onPause() {
		super.onPause();

		LogUtils.log("BankForQbActivity", "onPause.....");

		// 信息清除
		qbHandler.sendEmptyMessage(8);

		if (dialog != null) {
			dialog.cancel();
		}

		if (noticeDialog != null) {
			noticeDialog.cancel();
		}
	}


}
