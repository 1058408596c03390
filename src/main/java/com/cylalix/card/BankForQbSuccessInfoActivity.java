/*
 * Shows the result of a successful bank-to-wallet transfer, using the tradeDataInfo extra for the
 * balance, amount and time. initViews must run before bindData, because bindData writes into the
 * views that initViews looks up. The confirm button and the image both go to
 * BankForQbSuccessClickListener.
 */
package com.cylalix.card;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 银行卡转入钱包(成功信息)
 */
public class BankForQbSuccessInfoActivity extends Activity {
	private String balance;					//卡余额
	private String tradeMoney;			//交易金额
	private String tradeDateTime;		//交易时间
	private ImageView successImage;		//返回
	private TextView tradeMoneyText;	//交易金额
	private TextView tradeTimeText;		//交易时间
	private Button confirmButton;		//确认按钮
	LinearLayout balanceLayout;			//钱包余额
	private TextView balanceText;		//钱包余额
	
	/**
	 * 初始化UI
	 */
	private void initViews(){
		successImage = (ImageView) findViewById(R.id.bank_success_iv);
		balanceLayout = (LinearLayout)findViewById(R.id.LinearLayout2);
		balanceText = (TextView) findViewById(R.id.card_balance_tv);
		tradeMoneyText = (TextView) findViewById(R.id.tradeMoneyTv);
		tradeTimeText = (TextView) findViewById(R.id.tradeDateTimeTv);
		confirmButton = (Button) findViewById(R.id.confirm_bt);

		confirmButton.setOnClickListener(new BankForQbSuccessClickListener(this));
		successImage.setOnClickListener(new BankForQbSuccessClickListener(this));

	}
	
	/**
	 * 读取数据，赋值到UI
	 */
	private void bindData(){
		Intent intent = getIntent();
		Bundle tradeDataBundle = intent.getBundleExtra("tradeDataInfo");
		balance = tradeDataBundle.getString("cardBalance");
		tradeMoney = tradeDataBundle.getString("tradeMoneyStr");		
		tradeDateTime = tradeDataBundle.getString("tradeDateTime");
		

		// A 14-digit stamp is rewritten with dashes and colons. If parsing fails, the raw string
		// is shown unchanged.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		Date date;
		try {
			date = sdf.parse(tradeDateTime);
			tradeDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		// With no balance, the whole balance row is hidden rather than showing a bare unit.
		if (balance != null && balance.length() != 0) {
			balanceText.setText(balance+"元");
		} else {
			balanceLayout.setVisibility(View.GONE);
		}
		
		if (tradeMoney != null && tradeMoney.length() != 0) {
			// A value that is not numeric throws here. Otherwise it is padded to two decimals, so
			// "50" becomes "50.00" and "0.5" becomes "0.50".
			double tradeMoneyD = Double.parseDouble(tradeMoney);
			DecimalFormat df = new DecimalFormat("#0.00");
			tradeMoney = df.format(tradeMoneyD);
			
			tradeMoneyText.setText(tradeMoney+"元");	
		}
		
		tradeTimeText.setText(tradeDateTime);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bank_qcsuccessinfo);
		initViews();
		bindData();
	}
}
