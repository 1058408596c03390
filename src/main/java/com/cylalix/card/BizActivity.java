/*
 * Main card-service screen. onCreate loads strings, binds the menu views, starts a
 * DownloadImagesTask and registers the reader SDK with a main-looper callback, while onResume and
 * onPause switch NFC foreground dispatch on and off. A discovered tag comes back through
 * onNewIntent, is wrapped as IsoDep, stored in AppConfig.isoDep and handed to startOperation,
 * which starts a ReadCardTask for the type held in operateType, with callbackHandler passed in.
 * The device label is struck through or left plain according to AppConfig.connected,
 * AppConfig.initialized and dovilaSelected. initAdvertising builds the ad pager and its dots and
 * starts a poll thread, and advanceAdvIndex steps the shared page index.
 */
package com.cylalix.card;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.device.reader.sdk.api.NfcReader;
import com.device.reader.sdk.api.impl.PaySdk;
import com.cylalix.cz.adapter.SimplePagerAdapter;
import com.cylalix.cz.card.nfc.NfcConstants;
import com.cylalix.cz.state.AppConfig;
import com.cylalix.cz.task.DownloadImagesTask;
import com.cylalix.cz.task.ReadCardTask;
import com.cylalix.cz.task.ResendConfirmTask;
import com.cylalix.cz.util.DialogUtils;
import com.cylalix.cz.util.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

@SuppressLint("NewApi")
public class BizActivity extends Activity {
	
	TextView deviceText;
	private Handler uiHandler;
	private ImageView zhbIcon;
	private ImageView qbBankIcon;
	private ImageView czkIcon;
	private ImageView accountBaoIcon;
	
	private ImageView searchIcon;
	private ImageView myIcon;
	private LinearLayout bankRechargeLayout;
	private LinearLayout bankZhbLayout;
	private LinearLayout rechargeZhbLayout;
	RelativeLayout titleLayout;
	
	/**
	 * Holds one dot per ad page, so its length is the page count that advanceAdvIndex wraps on.
	 */
	ImageView[] dotIcons = null;
	private ImageView currentDot = null;
	ViewPager advPager = null;
	/**
	 * Index of the current ad page, kept in 0..dotIcons.length-1 by advanceAdvIndex.
	 */
	AtomicInteger adIndex = new AtomicInteger(0);
	boolean autoScroll = true;
	
	ReadCardTask operationTask;
	String accountBaoText = null;
	String readCardText = null;
	 
	/**
	 * Operation to start when the next tag arrives. The value -1, set on every resume, matches no
	 * case in startOperation, so a tag read then starts nothing.
	 */
	int operateType = -1;
	
	//Dovila和NFC
	private PendingIntent pendingIntent;
	NfcAdapter nfcAdapter;
	PopupWindow devicePopup;
	Handler callbackHandler = new BizHandler(this);
	final Handler pagerHandler = new BizPagerHandler(this);
	private IsoDep isoDep;
	
	/**
	 * Reader SDK instance from PaySdk.getInstance(). It is registered in onCreate and
	 * unregistered, then released, in onDestroy.
	 */
	NfcReader nfcHelper = PaySdk.getInstance();
	
	String confirmText;
	private String cancelText;
	String dovilaTitle = null;
	String dovilaMsg = null;
	String doingText = null;
	String accountUserHint = null;
	
	/**
	 * Static, so the choice is shared by every instance in the process and outlives activity
	 * recreation. onResume reads it to pick the label style.
	 */
	public static boolean dovilaSelected = false;
	Dialog deviceDialog;
	Dialog cardNumDialog;
	Dialog pendingDialog;
	Dialog exitDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtils.log("BizActivity", "onCreate...");
		setContentView(R.layout.biz);
		loadStrings();
		bindViews();
		new DownloadImagesTask(this, this.callbackHandler).execute();
		//UI线程同步化
		uiHandler = new BizPlugStateCallback(this, getMainLooper());
		nfcHelper.register(this, uiHandler);
		nfcAdapter = NfcAdapter.getDefaultAdapter(this);
		// With FLAG_ACTIVITY_SINGLE_TOP, a tag dispatched while this activity is on top is
		// delivered through onNewIntent instead of starting a second instance. The request code is
		// 0 and no PendingIntent flags are set.
		pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogUtils.log("BizActivity", "onDestroy");
		// Dialogs are cancelled first, then the SDK is unregistered before it is released, which
		// undoes the register call in onCreate.
		if(pendingDialog != null) {
			pendingDialog.cancel();
		}
		if(deviceDialog != null) {
			deviceDialog.cancel();
		}
		nfcHelper.unregister();
		nfcHelper.release();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Each back press builds and shows a new exit dialog handled by BizExitListener and
		// BizCancelListener. Other keys fall through, and returning false leaves every key event
		// unconsumed.
		switch(keyCode) {
		case KeyEvent.KEYCODE_BACK:
			exitDialog = DialogUtils.createTwoButtonNoticeDialog(BizActivity.this, 
					getResources().getString(R.string.exit), confirmText, cancelText, new BizExitListener(this), new BizCancelListener(this));
			exitDialog.show();
			break;
		}
		return false;
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		LogUtils.log("BizActivity", "onNewIntent");
		// AppConfig.connected is cleared before the tag is handled. updateNfcStatus sets it to
		// true only on a device without an NFC adapter.
		AppConfig.connected = false;
		handleNfcIntent(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
		LogUtils.log("BizActivity", "onPause");
		// Foreground dispatch may only be active while the activity is resumed, so it is turned
		// off here and on again in onResume. A null adapter means the device has no NFC.
		if(nfcAdapter != null) {
			nfcAdapter.disableForegroundDispatch(this);
		}
		if(pendingDialog != null) {
			pendingDialog.cancel();
		}
		if(deviceDialog != null) {
			deviceDialog.cancel();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		LogUtils.log("BizActivity", "onResume...");
		// The resend of unconfirmed loads runs on every resume, not only the first.
		new ResendConfirmTask(this).execute();
		// A tag scanned after returning to this screen starts no operation until operateType is
		// set again.
		operateType = -1;
		if(nfcAdapter != null) {
			nfcAdapter.enableForegroundDispatch(this, pendingIntent, 
					NfcConstants.intentFilters, NfcConstants.techLists);
		}
		// Applies only in the state updateNfcStatus leaves on a device without NFC (connected
		// true, initialized false). The label is plain when dovila is selected and struck through
		// otherwise. setFlags(0) clears every paint flag, not just strike-through.
		if(AppConfig.connected && !AppConfig.initialized) {
			if(dovilaSelected) {
				deviceText.getPaint().setFlags(0);
			} else {
				deviceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			}
		}
		LogUtils.log("BizActivity", "nfcAdapter:" + nfcAdapter);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// onStart runs before onResume, so the AppConfig flags set here are already in place when
		// onResume checks them.
		updateNfcStatus();
	}
	
	void startOperation(int type) {
		LogUtils.log("BizActivity", "operateType:" + type);
		// Types 1, 2, 3, 6 and 7 each start a new ReadCardTask with that type and the IsoDep from
		// AppConfig. Any other value, including -1, does nothing, and operationTask keeps its
		// earlier task.
		switch(type) {
		case 1:
			operationTask = new ReadCardTask(this, this.callbackHandler, nfcHelper, AppConfig.isoDep, 1);
			operationTask.execute();
			break;
		case 2:
			operationTask = new ReadCardTask(this, this.callbackHandler, nfcHelper, AppConfig.isoDep, 2);
			operationTask.execute();
			break;
		case 3:
			operationTask = new ReadCardTask(this, this.callbackHandler, nfcHelper, AppConfig.isoDep, 3);
			operationTask.execute();
			break;
		case 6:
			operationTask = new ReadCardTask(this, this.callbackHandler, nfcHelper, AppConfig.isoDep, 6);
			operationTask.execute();
			break;
		case 7:
			operationTask = new ReadCardTask(this, this.callbackHandler, nfcHelper, AppConfig.isoDep, 7);
			operationTask.execute();
			break;
		}
	}
	
	private void handleNfcIntent(Intent intent) {
		Parcelable nfcTag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
		Log.e("BizActivity", "nfc-p!!!!!!!!!!!!!!!:" + nfcTag);
		//如果intent中的nfc标签不为空，表示可以获取NFC标签
		if(nfcTag != null) {
			isoDep = IsoDep.get((Tag)nfcTag);
			// Sets the transceive timeout to 50 * 1000 = 50000 ms, that is, 50 seconds.
			isoDep.setTimeout(50 * 1000);
			// Stored before startOperation runs, because the ReadCardTask is built from
			// AppConfig.isoDep and not from the local field.
			AppConfig.isoDep = isoDep;
			Log.e("BizActivity", "APPConsts.nfcTag!!!!!!!!!!!!!!!:" + AppConfig.isoDep);
			startOperation(operateType);
		}
	}
	
	void showDevicePopup(View anchor) {
		View deviceView = getLayoutInflater().inflate(R.layout.device_popwindow, null);
		TextView nfcDeviceText = (TextView)deviceView.findViewById(R.id.nfcDevice);
		TextView dovilaDeviceText = (TextView)deviceView.findViewById(R.id.dovilaDevice);
		
		nfcDeviceText.setOnClickListener(new BizNfcClickListener(this));
		dovilaDeviceText.setOnClickListener(new BizChargerClickListener(this));
		//设备以dp为单位，PopupWindow以像素作为构造函数参数；
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		// For example, at density 2.0 the popup is 300 × 552 px, and at density 1.5 it is 225 ×
		// 414 px.
		int width = (int)(150 * displayMetrics.density);
		int height = (int)(276 * displayMetrics.density);
		devicePopup = new PopupWindow(deviceView, width, height,false);
		// A background drawable is set so that touches outside the popup can dismiss it.
		devicePopup.setBackgroundDrawable(new BitmapDrawable());
		devicePopup.showAsDropDown(anchor);
		devicePopup.setFocusable(true);
		devicePopup.setOutsideTouchable(true);
		// Focusable and outside-touchable are set after the popup is shown, so update() applies
		// them to the window already on screen.
		devicePopup.update();
		deviceView.setOnTouchListener(new BizTouchListener(this));
	}
	
	private void loadImage(final String url, final ImageView imageView) {  
	    com.nostra13.universalimageloader.core.DisplayImageOptions.Builder optionsBuilder = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();
	    // The launcher icon stands in while loading, for an empty URL and on failure. RGB_565
	    // takes 2 bytes per pixel, and IN_SAMPLE_INT shrinks decoding by an integer factor.
	    optionsBuilder.showImageOnLoading(R.drawable.ic_launcher);
	    optionsBuilder.showImageForEmptyUri(R.drawable.ic_launcher);
	    optionsBuilder.showImageOnFail(R.drawable.ic_launcher);
	    optionsBuilder.cacheInMemory(true);
	    optionsBuilder.cacheOnDisk(true);
	    optionsBuilder.bitmapConfig(Bitmap.Config.RGB_565);
	    optionsBuilder.imageScaleType(ImageScaleType.IN_SAMPLE_INT);
	    com.nostra13.universalimageloader.core.DisplayImageOptions options = optionsBuilder.build();
	    // Uses the ImageLoader singleton, which KongquanApplication initialises at startup.
	    // BizImageLoadListener receives the load events for this view.
	    com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, imageView, options, new BizImageLoadListener(this));   
	}  
	 
	private void bindViews() {
		titleLayout = (RelativeLayout)findViewById(R.id.titleRelativeLayout);
		deviceText = (TextView)findViewById(R.id.deviceTv);
		// Each clickable view gets its own BizMenuClickListener bound to this activity. The
		// listener receives the clicked view.
		deviceText.setOnClickListener(new BizMenuClickListener(this));
		bankRechargeLayout = (LinearLayout)findViewById(R.id.bank_for_recharge_linearLayout);
		zhbIcon = (ImageView)findViewById(R.id.bank_for_zhb_icon_iv);
		bankZhbLayout = (LinearLayout)findViewById(R.id.bank_for_zhb_linearLayout);
		
		qbBankIcon = (ImageView)findViewById(R.id.qb_bankicon_iv);
		czkIcon = (ImageView)findViewById(R.id.czk_icon_iv);
		accountBaoIcon = (ImageView)findViewById(R.id.accountBao_icon_iv);
		rechargeZhbLayout = (LinearLayout)findViewById(R.id.recharge_zhb_LinearLayout);
		
		qbBankIcon.setOnClickListener(new BizMenuClickListener(this));
		czkIcon.setOnClickListener(new BizMenuClickListener(this));
		accountBaoIcon.setOnClickListener(new BizMenuClickListener(this));
		rechargeZhbLayout.setOnClickListener(new BizMenuClickListener(this));
		bankRechargeLayout.setOnClickListener(new BizMenuClickListener(this));
		bankZhbLayout.setOnClickListener(new BizMenuClickListener(this));
		zhbIcon.setOnClickListener(new BizMenuClickListener(this));
		
		searchIcon = (ImageView)findViewById(R.id.search_icon_iv);
		myIcon = (ImageView)findViewById(R.id.my_icon_iv);
		
		searchIcon.setOnClickListener(new BizMenuClickListener(this));
		myIcon.setOnClickListener(new BizMenuClickListener(this));
	}
	
	private void loadStrings() {
		confirmText = getResources().getString(R.string.dilog_confirm);
		cancelText = getResources().getString(R.string.dilog_cancel);
		dovilaTitle = getResources().getString(R.string.notice_dovila_title);
		dovilaMsg = getResources().getString(R.string.notice_dovila_msg);
		doingText = getResources().getString(R.string.notice_notice_dovila_msg_now_doing1);
		accountBaoText = this.getResources().getString(R.string.cz_accountbao);
		accountUserHint = this.getResources().getString(R.string.input_accountbao_user);
		readCardText = this.getResources().getString(R.string.readCard);
		// deviceDialog is built here but not shown. Its positive button, labelled select_dovila,
		// goes to BizDovilaConfirmListener, and its negative button, labelled select_nfc, goes to
		// BizNormalModeListener. showNfcUnavailable later replaces the field.
		deviceDialog = DialogUtils.createTwoButtonNoticeDialog(BizActivity.this, 
				getResources().getString(R.string.select_device_msg), getResources().getString(R.string.select_dovila), 
				getResources().getString(R.string.select_nfc), new BizDovilaConfirmListener(this),
				 new BizNormalModeListener(this));
	}
	
	private void updateNfcStatus() {
		// Without an NFC adapter, the label switches to dovila and is struck through if the SDK
		// reader is not connected, and AppConfig is set to connected=true and initialized=false.
		// With NFC present but switched off, only the strike-through is applied.
		if(nfcAdapter == null) {
			LogUtils.log("nfcAdapter", "设备不支持NFC!");
			deviceText.setText(R.string.dovila);
			if(!nfcHelper.isConnected()) {
				deviceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			}
			AppConfig.connected = true;
			AppConfig.initialized = false;
		} else if (!nfcAdapter.isEnabled()) {
			deviceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		}
	}
	
	final void dismissPopup() {
		// Clearing the field makes the next showDevicePopup build a fresh window. A popup that is
		// not showing is left untouched.
		if (devicePopup != null && devicePopup.isShowing()) {
			devicePopup.dismiss();
			devicePopup = null;
		}
	}
	
	final void exitToHome() {
		// Home is brought up first, then the process is killed, so nothing after this call runs
		// and all in-process state, including static fields, is lost.
		Intent launchMain = new Intent(Intent.ACTION_MAIN);
        launchMain.addCategory(Intent.CATEGORY_HOME);
        launchMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(launchMain);
        android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	/**
	 * With AppConfig.adImageUrls null or empty, the three bundled images are used. Otherwise one
	 * page is made per URL. There is one dot per page, and the first dot is selected.
	 */
	final void initAdvertising() {
		List<View> views = new ArrayList<View>();
		advPager = (ViewPager)findViewById(R.id.adv_pager);
	    ViewGroup dotGroup = (ViewGroup) findViewById(R.id.viewGroup);
		int[] adImages = {R.drawable.image04, R.drawable.image02, R.drawable.image03};
		List<String> sdImagesList = AppConfig.adImageUrls;
		int sdImagesListSize = 0;
		if(sdImagesList != null) {
			sdImagesListSize = sdImagesList.size();
		    LogUtils.log("BizActivity", "sdImagesListSize:" + sdImagesListSize);
		}
		//没有图片记录时，只能显示默认图片
		if(sdImagesListSize == 0) {
		    for(int i = 0; i < adImages.length; i++) {
		    	ImageView imageView = new ImageView(this);
		    	imageView.setBackgroundResource(adImages[i]);
				views.add(imageView);
		    }
		} else {
		    //逐个加载图片地址
			for(int i = 0; i < sdImagesListSize; i++) {
				ImageView imageView = new ImageView(this);
		    	// FIT_XY stretches each downloaded image to fill the page's full width.
		    	imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		    	ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		    	imageView.setLayoutParams(layoutParams);
			    String imageUrl = sdImagesList.get(i);
			    loadImage(imageUrl, imageView);
			    views.add(imageView);
			}
		}
		//轮显示图标
	    dotIcons = new ImageView[views.size()];  
        for(int i = 0; i < views.size(); i++) {  
            currentDot = new ImageView(BizActivity.this);  
            // Dots are a fixed 20 × 20 px, not dp. After the loop, currentDot refers to the last
            // dot.
            currentDot.setLayoutParams(new ViewGroup.LayoutParams(20, 20));  
            currentDot.setPadding(5, 5, 5, 5);
            dotIcons[i] = currentDot;  
            if(i == 0) {  
                dotIcons[i].setBackgroundResource(R.drawable.dot_selected1);
            } else {  
                //非选中状态  
                dotIcons[i].setBackgroundResource(R.drawable.dot_none1);
            }  
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)); 
            layoutParams.leftMargin = 0 ;
            layoutParams.rightMargin = 15 ;
            dotGroup.addView(dotIcons[i], layoutParams);  
        }  
		// Pages and dots are built from the same views list, so page i matches dotIcons[i].
		advPager.setAdapter(new SimplePagerAdapter(views));
		advPager.setOnPageChangeListener(new BizPageChangeListener(this));
		advPager.setOnTouchListener(new BizPagerTouchListener(this));
		// Each call starts a new BizPollRunnable thread.
		new Thread(new BizPollRunnable(this)).start();
	}
	
	final void advanceAdvIndex() {
		// With 3 pages, index 2 becomes 3, and since 3 > 2 it drops by 3 to 0. The method then
		// sleeps 5000 ms on the calling thread, and an interruption only cuts that wait short.
		adIndex.incrementAndGet();
		if(adIndex.get() > (dotIcons.length - 1)) {
			adIndex.getAndAdd(-dotIcons.length);
		}
		try {
			Thread.sleep(5000);
		} catch(InterruptedException exception) {
			
		}
	}
	
	@SuppressLint("NewApi")
	public void showNfcUnavailable() {
		// No adapter leads to a not-supported dialog, and NFC switched off leads to a dialog
		// handled by BizNfcSettingsListener. Otherwise NFC is available, and a toast asks for the
		// card to be presented again.
		if(nfcAdapter == null) {
			LogUtils.log("nfcAdapter", "设备不支持NFC!");
			deviceDialog = DialogUtils.createTwoButtonNoticeDialog(BizActivity.this, 
					getResources().getString(R.string.device_not_support_nfc), confirmText, null, new BizDialogCancelListener(this), null);
			deviceDialog.show();
		} else if(!nfcAdapter.isEnabled()) {
			//启动NFC
			deviceDialog = DialogUtils.createTwoButtonNoticeDialog(BizActivity.this, 
					getResources().getString(R.string.please_start_nfc), confirmText, null, new BizNfcSettingsListener(this), null);
			deviceDialog.show();
		} else {
			Toast.makeText(this, getResources().getString(R.string.please_repaste_nfc), Toast.LENGTH_LONG).show();
		}
	}
	
}
