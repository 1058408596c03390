/*
 * Runs card queries over either the built-in NFC adapter or the plug-in reader SDK, with
 * AppConfig.connected as the shared switch between them (true means the reader). onCreate
 * registers cardHelper with a plug callback and builds a single-top PendingIntent. onResume and
 * onPause turn NFC foreground dispatch on and off, and onNewIntent passes each tag to
 * handleNfcIntent, which stores its IsoDep in AppConfig and calls startOperation. Tasks and plug
 * events both report to taskHandler, and onDestroy closes the dialogs and releases the SDK.
 */
package com.cylalix.card;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.device.reader.sdk.api.NfcReader;
import com.device.reader.sdk.api.impl.PaySdk;
import com.cylalix.cz.card.nfc.NfcConstants;
import com.cylalix.cz.state.AppConfig;
import com.cylalix.cz.task.GetCardNumTask;
import com.cylalix.cz.task.NfcPasswordTask;
import com.cylalix.cz.task.ReadCardBalanceTask;
import com.cylalix.cz.task.ReadCardRecordsTask;
import com.cylalix.cz.util.DialogUtils;
import com.cylalix.cz.util.LogUtils;

/**
 * The "my" tab. A menu item sets operateType and shows a notice dialog; the task for it starts at
 * once in reader mode, or when an NFC tag arrives. Results come back through taskHandler.
 */
@SuppressLint("NewApi")
public class MyActivity extends Activity {
	
	TextView deviceText;
	TextView tsText;
	RelativeLayout deviceLayout;
	private ImageView backIcon;
	private LinearLayout qbRecordsLayout;
	private LinearLayout qbBalanceLayout;
	private ImageView zhbRecordsIcon;
	private LinearLayout zhbBalanceLayout;
	private LinearLayout zhbPwdLayout;
	private ImageView orderRecordsIcon;
	private ImageView czIcon;
	private ImageView searchIcon;
	
	/**
	 * -1 means no item is chosen, and a tag read then starts nothing. pendingType keeps the item
	 * (19 to 22) whose card number message 16 answers.
	 */
	int operateType = -1;
	int pendingType;
	
	private PendingIntent pendingIntent;
	NfcAdapter nfcAdapter;
	PopupWindow devicePopup;
	private Handler uiHandler;
	/**
	 * Created with the field initializers, before onCreate, so it already exists when tasks or the
	 * plug callback post to it.
	 */
	Handler taskHandler = new MyActivityHandler(this);
	private IsoDep isoDep;
	
	/**
	 * The SDK instance from PaySdk.getInstance; this screen registers it in onCreate with the plug
	 * callback, and unregisters and releases it in onDestroy.
	 */
	NfcReader cardHelper = PaySdk.getInstance();
	
	String confirmText;
	String cancelText;
	String noticeTitle;
	String noticeMsg;
	String noticeMsgNow;
	String pwdHint;
	String zhbBalance;
	String cardNum;
	String pwd;
	Dialog noticeDialog;
	Dialog errorDialog;
	Dialog pwdDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtils.log("MyActivity", "onCreate...");
		setContentView(R.layout.my);
		loadStrings();
		bindViews();
		uiHandler = new MyActivityPlugStateCallback(this, getMainLooper());
		cardHelper.register(this, uiHandler);
		// getDefaultAdapter returns null on devices without NFC; updateNfcStatus and the lifecycle
		// methods check for that.
		nfcAdapter = NfcAdapter.getDefaultAdapter(this);
		// FLAG_ACTIVITY_SINGLE_TOP makes a dispatched tag reach this running instance through
		// onNewIntent instead of starting a new copy.
		pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogUtils.log("MyActivity", "onDestroy");
		// The dialogs are created only on some paths (errorDialog only when NFC is off), so either
		// may still be null here.
		if(noticeDialog != null) {
			noticeDialog.cancel();
		}
		if(errorDialog != null) {
			errorDialog.cancel();
		}
		cardHelper.unregister();
		cardHelper.release();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		LogUtils.log("MyActivity", "onNewIntent");
		// A tag arriving means NFC is in use, so connected is cleared; that also mutes the plug
		// callbacks, whose guard needs connected to be true.
		AppConfig.connected = false;
		handleNfcIntent(intent);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Foreground dispatch is turned off when the activity leaves the foreground; the null
		// check covers devices without NFC.
		if(nfcAdapter != null) {
			nfcAdapter.disableForegroundDispatch(this);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// As on the home screen, a tag needs a new menu choice after each resume.
		operateType = -1;
		if(nfcAdapter != null) {
			// Enabled in onResume and paired with the disable in onPause, so IsoDep tags come to
			// this screen only while it is in front.
			nfcAdapter.enableForegroundDispatch(this, pendingIntent, 
					NfcConstants.intentFilters, NfcConstants.techLists);
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Checked on every start, so returning from the system NFC settings refreshes the label
		// and can show the dialog again.
		updateNfcStatus();
	}
	
	/**
	 * 17 and 18 send their result codes 1 and 3; 19, 20, 21 and 22 answer with code 16.
	 */
	void startOperation(int type) {
		LogUtils.log("MyActivity", "operateType:" + type);
		// Any other type, including -1, matches no case and starts nothing.
		switch(type) {
		case 17:
			new ReadCardRecordsTask(this, taskHandler, cardHelper, AppConfig.isoDep).execute();
			break;
		case 18:
			new ReadCardBalanceTask(this, taskHandler, cardHelper, AppConfig.isoDep).execute();
			break;
		case 19:
		case 20:
		case 22:
			new GetCardNumTask(this, taskHandler, cardHelper, AppConfig.isoDep).execute();
			break;
		case 21:
			// The task returns its data only with an amount; "0" moves no money.
			new NfcPasswordTask(this, taskHandler, cardHelper, AppConfig.isoDep, "0").execute();
			break;
		}
	}
	
	private void handleNfcIntent(Intent intent) {
		Parcelable nfcTag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
		if(nfcTag != null) {
			// The IsoDep is stored in AppConfig so that tasks and the plug callbacks see the same
			// card; once it is set, those callbacks go quiet.
			isoDep = IsoDep.get((Tag)nfcTag);
			// The timeout is in milliseconds: 50 * 1000 gives each card exchange up to 50 seconds.
			isoDep.setTimeout(50 * 1000);
			AppConfig.isoDep = isoDep;
			startOperation(operateType);
		}
	}
	
	void showDevicePopup(View anchor) {
		View deviceView = getLayoutInflater().inflate(R.layout.device_popwindow, null);
		TextView nfcDeviceText = (TextView)deviceView.findViewById(R.id.nfcDevice);
		TextView dovilaDeviceText = (TextView)deviceView.findViewById(R.id.dovilaDevice);
		
		nfcDeviceText.setOnClickListener(new NfcStatusClickListener(this));
		dovilaDeviceText.setOnClickListener(new DovilaStatusClickListener(this));
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		// Sizes are in dp scaled to pixels; at a density of 2.0 the popup is 300 by 552 pixels.
		int width = (int)(150 * displayMetrics.density);
		int height = (int)(276 * displayMetrics.density);
		devicePopup = new PopupWindow(deviceView, width, height,false);
		// A background drawable is set so that the outside-touch setting below can close the
		// popup.
		devicePopup.setBackgroundDrawable(new BitmapDrawable());
		devicePopup.showAsDropDown(anchor);
		// Focusable and outside-touchable are set after showing, and update applies them to the
		// popup already on screen.
		devicePopup.setFocusable(true);
		devicePopup.setOutsideTouchable(true);
		devicePopup.update();
		deviceView.setOnTouchListener(new MyActivityTouchListener(this));
	}
	
	final void dismissDevicePopup() {
		// Nulling the field lets this be called repeatedly; the isShowing check skips a popup that
		// an outside touch has already closed.
		if (devicePopup != null && devicePopup.isShowing()) {
			devicePopup.dismiss();
			devicePopup = null;
		}
	}
	
	private void bindViews() {
		deviceLayout = (RelativeLayout)findViewById(R.id.deviceLayout);
		deviceText = (TextView)findViewById(R.id.deviceTv);
		backIcon = (ImageView)findViewById(R.id.my_back_iv);
		qbRecordsLayout = (LinearLayout)findViewById(R.id.qb_records_LinearLayout);
		qbBalanceLayout = (LinearLayout)findViewById(R.id.qb_balance_LinearLayout);
		zhbRecordsIcon = (ImageView)findViewById(R.id.zhb_records_iv);
		zhbBalanceLayout = (LinearLayout)findViewById(R.id.zhb_balance_LinearLayout);
		zhbPwdLayout = (LinearLayout)findViewById(R.id.zhb_modify_pwd_LinearLayout);
		orderRecordsIcon = (ImageView)findViewById(R.id.order_records_iv);
		czIcon = (ImageView)findViewById(R.id.cz_icon_iv);
		searchIcon = (ImageView)findViewById(R.id.search_icon_iv);
		tsText = (TextView)findViewById(R.id.tsText);
		
		deviceText.setOnClickListener(new MyActivityClickListener(this));
		backIcon.setOnClickListener(new MyActivityClickListener(this));
		qbRecordsLayout.setOnClickListener(new MyActivityClickListener(this));
		qbBalanceLayout.setOnClickListener(new MyActivityClickListener(this));
		zhbRecordsIcon.setOnClickListener(new MyActivityClickListener(this));
		zhbBalanceLayout.setOnClickListener(new MyActivityClickListener(this));
		zhbPwdLayout.setOnClickListener(new MyActivityClickListener(this));
		orderRecordsIcon.setOnClickListener(new MyActivityClickListener(this));
		czIcon.setOnClickListener(new MyActivityClickListener(this));
		searchIcon.setOnClickListener(new MyActivityClickListener(this));
	}
	
	private void loadStrings() {
		confirmText = getResources().getString(R.string.dilog_confirm);
		cancelText = getResources().getString(R.string.dilog_cancel);
		noticeMsg = getResources().getString(R.string.notice_dovila_msg);
		noticeMsgNow = getResources().getString(R.string.notice_notice_dovila_msg_now_doing1);
		pwdHint = getResources().getString(R.string.input_accountbao_pwd);
	}
	
	/**
	 * Without NFC hardware the reader is chosen. In reader mode the label shows it, struck through
	 * while it is not ready; in NFC mode with NFC off, the settings dialog is offered.
	 */
	private void updateNfcStatus() {
		// With no adapter the reader is forced and initialized is cleared, so the else branch
		// below, which dereferences nfcAdapter, is never reached with null.
		if(nfcAdapter == null) {
			AppConfig.connected = true;
			AppConfig.initialized = false;
		}
		if(AppConfig.connected) {
			deviceText.setText(R.string.dovila);
			// Only the strike-through is set here; message 23 from the plug callback is what
			// clears it.
			if(!cardHelper.isConnected()) {
				deviceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			}
		} else if(!nfcAdapter.isEnabled()) {
			deviceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			// The confirm button goes to NfcSettingsClickListener and cancel goes to
			// MyActivityErrorCancelListener; errorDialog keeps the dialog so that onDestroy can
			// cancel it.
			errorDialog = DialogUtils.createTwoButtonNoticeDialog(MyActivity.this, 
					getResources().getString(R.string.please_start_nfc), confirmText, cancelText, new NfcSettingsClickListener(this), new MyActivityErrorCancelListener(this));
			errorDialog.show();
		}
	}
}
