/*
 * Screen for changing the zhb password of a card. onCreate reads the card data bundle, binds the
 * three password fields and the button, loads messages and the notice dialog, then registers the
 * card SDK with a main-looper callback. Clicks on the modify button and back icon go to
 * ModifyZhbPwdClickListener, and the non-private fields hold the inputs, messages and card values.
 * onDestroy cancels the notice dialog and unregisters the SDK.
 */
package com.cylalix.card;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.device.reader.sdk.api.NfcReader;
import com.device.reader.sdk.api.impl.PaySdk;
import com.cylalix.cz.util.DialogUtils;

public class ModifyZhbPwdActivity extends Activity {
	private final String logTag = "ModifyZhbPwdActivity";
	private Handler pwdHandler;
	private TextView cardNumText;
	private Button modifyButton;
	private ImageView backIcon;
	
	EditText oldPwdEdit;
	EditText newPwdEdit;
	EditText confirmPwdEdit;
	String oldPwd, newPwd, confirmPwd;
	Dialog confirmDialog;
	Dialog failDialog;
	
	String confirmText;
	String cancelText;
	private String newPwdEmptyMsg;
	String oldPwdEmptyMsg;
	String pwdLenMsg;
	String notEqualMsg;
	
	String tradeMoney;
	/**
	 * Starts as "" and is replaced by loadPwdData. extra1 to extra3 and cardBalance are not read
	 * in this class.
	 */
	String cardNum = "";
	String cardAppSeq;
	private String cardBalance;
	String cardOnlineSeq;
	String arithMarks;
	String cardRom;
	String mac1;
	String extra1;
	String extra2;
	String extra3;
	
	NfcReader cardHelper = PaySdk.getInstance();
	Handler modifyHandler = new ModifyZhbPwdHandler(this);
	
	private void bindViews() {
		cardNumText = (TextView)findViewById(R.id.cardnumTv);
		// Copies cardNum at bind time, so loadPwdData must run before this or the empty default is
		// shown.
		cardNumText.setText(cardNum);
		oldPwdEdit = (EditText)findViewById(R.id.old_zhb_pwd_et);
		newPwdEdit = (EditText)findViewById(R.id.new_zhb_pwd_et);
		confirmPwdEdit = (EditText)findViewById(R.id.new_zhb_pwd_confirm_et);
		modifyButton = (Button)findViewById(R.id.modifyZhbPwd_bt);
		backIcon = (ImageView)findViewById(R.id.modify_back_iv);
		modifyButton.setOnClickListener(new ModifyZhbPwdClickListener(this));
		backIcon.setOnClickListener(new ModifyZhbPwdClickListener(this));
	}
	
	private void loadPwdData() {
		// The intent must carry a "modifyZhbPwdData" bundle. Keys it lacks leave those fields
		// null.
		Bundle pwdDataBundle = this.getIntent().getBundleExtra("modifyZhbPwdData");
		tradeMoney = pwdDataBundle.getString("tradeMoney");
		cardNum = pwdDataBundle.getString("cardNum");
		cardAppSeq = pwdDataBundle.getString("cardAppSeq");
		cardBalance = pwdDataBundle.getString("cardBalance");
		cardOnlineSeq = pwdDataBundle.getString("cardOnlineSeq");
		arithMarks = pwdDataBundle.getString("arithMarks");
		cardRom = pwdDataBundle.getString("cardRom");
		mac1 = pwdDataBundle.getString("mac1");
	}
	
	private void loadStrings() {
		confirmText = getResources().getString(R.string.dilog_confirm);
		cancelText = getResources().getString(R.string.dilog_cancel);
		pwdLenMsg = getResources().getString(R.string.new_pwdLen_must_6);
		newPwdEmptyMsg = getResources().getString(R.string.new_pwd_not_allow_null);
		oldPwdEmptyMsg = getResources().getString(R.string.old_pwd_not_allow_null);
		notEqualMsg = getResources().getString(R.string.new_old_pwd_not_equal);
		// The notice dialog is built once here and reused, and its cancel button goes to
		// ModifyZhbPwdNoticeCancelListener.
		confirmDialog = DialogUtils.createNoticeDialog(ModifyZhbPwdActivity.this, 
				getResources().getString(R.string.modify_zhb_pwd), getResources().getString(R.string.notice_dovila_modify_zhb_pwd_msg), 
				getResources().getString(R.string.notice_notice_dovila_msg_now_doing3), new ModifyZhbPwdNoticeCancelListener(this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_zhb_pwd);
		loadPwdData();
		bindViews();
		loadStrings();
		// The callback runs on the main looper and is registered with the SDK after the views and
		// dialog exist.
		pwdHandler = new ModifyZhbPwdPlugStateCallback(this, getMainLooper());
		cardHelper.register(this, pwdHandler);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// confirmDialog is always created in onCreate, so cancelling it is safe from null.
		// Unregistering undoes the register call in onCreate.
		confirmDialog.cancel();
		cardHelper.unregister();
	}
}
