/*
 * Shows the card number and balance passed in the launching intent's "cardInfo" bundle. The back
 * icon and confirm button each get an EwalletBalanceClickListener.
 */
package com.cylalix.card;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class EwalletBalanceActivity extends Activity {
	private String cardNum;
	private String cardBalance;
	private TextView cardNumText;
	private TextView balanceText;
	private Button confirmButton;
	private ImageView backIcon;
	
	private void bindViews() {
		backIcon = (ImageView)findViewById(R.id.ewallet_back_iv);
		cardNumText = (TextView)findViewById(R.id.cardnum_tv);
		balanceText = (TextView)findViewById(R.id.cardBalance_tv);
		confirmButton = (Button)findViewById(R.id.confim_bt);
		confirmButton.setOnClickListener(new EwalletBalanceClickListener(this));
		backIcon.setOnClickListener(new EwalletBalanceClickListener(this));
	}
	
	private void loadCardInfo() {
		// The intent must carry a "cardInfo" bundle. The balance string is shown with "元"
		// appended, so "12.50" becomes "12.50元".
		Bundle cardInfoBundle = getIntent().getBundleExtra("cardInfo");
		cardNum = cardInfoBundle.getString("cardNum");
		cardBalance = cardInfoBundle.getString("cardBalance");
		cardNumText.setText(cardNum);
		balanceText.setText(cardBalance + "元");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ewallet_balance_info);
		bindViews();
		// bindViews must run first, because loadCardInfo writes into the TextViews it finds.
		loadCardInfo();
	}
}
