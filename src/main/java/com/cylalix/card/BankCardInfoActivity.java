/*
 * Shows the card number and balance passed in the cardInfo bundle and lets the user type or pick a
 * top-up amount. onCreate reads the intent first, because initViews uses cardNum, cardBalance and
 * czType to choose the title, fill the text and decide whether the balance rows show. The back,
 * next and three amount buttons all hand their clicks to BankCardInfoClickListener, built with
 * this activity. isNumeric is public and checks for digit-only input.
 */
package com.cylalix.card;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylalix.cz.util.LogUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 银行卡充值
 * 
 *
 */
public class BankCardInfoActivity extends Activity {
	private final String tag = "BankCardInfoActivity";
	String cardNum;							//卡号
	String cardBalance;						//卡余额
	String confirmText;						//对话框按钮
	/**
	 * Stays -1 when no cardInfo bundle is passed, and then initViews leaves the title as the
	 * layout sets it.
	 */
	int czType = -1;							//充值类型
	
	Dialog dialog;							//通知对话框
	
	private ImageView backImage;			//返回
	private Button nextButton;				//下一步按钮
	private TextView titleText;				//标题
	private TextView cardNumText;			//卡号
	private TextView balanceText;			//卡余额
	private TextView balanceMsgText;		//卡余额提示
	
	private Button money50Button;			//50元按钮
	private Button money100Button;			//100元按钮
	private Button money200Button;			//200元按钮
	
	String tradeMoney;						//交易金额
	
	EditText moneyEdit;						//充值金额编辑框

	/**
	 * 初始化UI
	 */
	private void initViews(){
		confirmText = getResources().getString(R.string.dilog_confirm);
		
		titleText = (TextView) findViewById(R.id.titleTextView);
		
		//根据充值类型，显示标题
		switch (czType) {
		case 1:
			titleText.setText(R.string.for_dzqb_cz);
			break;
		// Clearing the balance here makes the check below hide both balance rows for this type.
		case 7:
			titleText.setText(R.string.for_zhb_cz);
			cardBalance = null;	//不显示卡余额
			break;
		default:
			break;
		}
	
		cardNumText = (TextView) findViewById(R.id.card_num_tv);
		cardNumText.setText(cardNum);
		
		balanceText = (TextView) findViewById(R.id.card_balance_tv);
		String unit = getResources().getString(R.string.unit);
		balanceText.setText(cardBalance+unit);
		
		balanceMsgText = (TextView) findViewById(R.id.card_balance_msg_tv);
		
		
		//无卡余额时隐藏卡余额提示
		if(cardBalance == null || cardBalance.length() == 0){
			balanceMsgText.setVisibility(View.GONE);
			balanceText.setVisibility(View.GONE);
		}
		
		moneyEdit = (EditText) findViewById(R.id.tradeMoney_et);
		
		backImage = (ImageView) findViewById(R.id.bank_back_iv);
		backImage.setOnClickListener(new BankCardInfoClickListener(this));
		
		nextButton = (Button) findViewById(R.id.bank_nextBt);
		nextButton.setOnClickListener(new BankCardInfoClickListener(this));
		
		money50Button = (Button) findViewById(R.id.money50Bt);
		money100Button  = (Button) findViewById(R.id.money100Bt);
		money200Button = (Button) findViewById(R.id.money200Bt);
		
		money50Button.setOnClickListener(new BankCardInfoClickListener(this));
		money100Button.setOnClickListener(new BankCardInfoClickListener(this));
		money200Button.setOnClickListener(new BankCardInfoClickListener(this));
	}
	
	/**
	 * 读取传递信息
	 */
	private void readIntent(){
		Intent intent = getIntent();
		final Bundle cardInfoBundle = intent.getBundleExtra("cardInfo");
		// Without the bundle, cardNum and cardBalance stay null and czType stays -1.
		if(cardInfoBundle != null){
			cardNum = cardInfoBundle.getString("cardNum");
			cardBalance = cardInfoBundle.getString("cardBalance");
			czType = cardInfoBundle.getInt("czType");
			
			LogUtils.log(tag, "czType:"+czType);
		}
	}
	
	/**
	 * 判断输入是否是数字
	 * 
	 * @param str  输入字符
	 * @return 是数字返回true，否则返回false
	 */
	public boolean isNumeric(String str){ 
	   // The whole string must match, and the star allows zero digits: "" and "50" return true,
	   // while "12.5" and "-3" return false.
	   Pattern pattern = Pattern.compile("[0-9]*"); 
	   Matcher isNum = pattern.matcher(str);
	   if( !isNum.matches() ){
	       return false; 
	   } 
	   return true; 
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtils.log(tag, "onCreate");
		setContentView(R.layout.bank_card_info);
		
		// initViews depends on the fields that readIntent sets, so readIntent must run first.
		readIntent();
		initViews();
	}
}
