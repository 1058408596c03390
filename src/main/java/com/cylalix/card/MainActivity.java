/*
 * Splash screen. It shows animated Titanic text, builds a non-cancelable update dialog and runs
 * MainUpdateCheckRunnable on a new thread with an ApkUpdateManager reporting to checkHandler.
 * startTimer schedules a one-shot MainTimerTask after 3 seconds, and routeNextScreen opens the
 * guide on first launch and BizActivity otherwise, finishing the splash either way. startTimer and
 * routeNextScreen are package-visible and are not called within this class, while onDestroy calls
 * stopTimer.
 */
package com.cylalix.card;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;

import com.cylalix.cz.romainpiel.titanic.Titanic;
import com.cylalix.cz.romainpiel.titanic.TitanicTextView;
import com.cylalix.cz.romainpiel.titanic.Typefaces;
import com.cylalix.cz.util.ApkUpdateManager;
import com.cylalix.cz.util.LogUtils;

import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("NewApi")
public class MainActivity extends Activity {
	private Timer splashTimer;  
    private TimerTask splashTask;
    
    ApkUpdateManager updateChecker = null;
	boolean updateChecked = false;
	Dialog updateDialog;
	Handler checkHandler = new MainHandler(this);
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtils.log("SplashScreenActivity", "SplashScreenActivity onCreate");
		//UI动画显示
		setContentView(R.layout.main);
		initTitanic();
		//检测版本更新
		initUpdateDialog();
		updateChecker = new ApkUpdateManager(MainActivity.this, checkHandler);
		new Thread(new MainUpdateCheckRunnable(this)).start();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// updateDialog is always built in onCreate, so it is non-null here. Stopping the timer
		// keeps a pending task from firing after the screen is gone.
		updateDialog.cancel();
		stopTimer();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	private void initTitanic() {
    	TitanicTextView titanicTextView = (TitanicTextView)findViewById(R.id.titanic_tv);
    	Typeface typeface = Typefaces.get(MainActivity.this, "Satisfy-Regular.ttf"); 
        titanicTextView.setTypeface(typeface);
        new Titanic().start(titanicTextView);
	}
    
	private void initUpdateDialog() {
		String title = getResources().getString(R.string.apk_dialog_update_title);
		String msg = getResources().getString(R.string.apk_dialog_update_msg);
		String positive = getResources().getString(R.string.apk_dialog_update_quick);
		String negative = getResources().getString(R.string.apk_dialog_update_later);
		updateDialog = new AlertDialog.Builder(MainActivity.this).setTitle(title).
				setMessage(msg).setPositiveButton(positive, new MainUpdateDialogListener(this)).
				setNegativeButton(negative, new MainUpdateLaterListener(this)).create();
	    // With cancelable off, back and outside touches do not dismiss the dialog, so the user
	    // must pick a button.
	    updateDialog.setCancelable(false);
	}
	
	final void startTimer() {
		// a splash the user has left opens nothing
		if (isFinishing()) {
			return;
		}
		// Null checks mean repeated calls schedule at most one task, until stopTimer clears both
		// fields.
		if (splashTimer == null) {  
            splashTimer = new Timer();  
        }  
		if (splashTask == null) {  
            splashTask = new MainTimerTask(this);
            // One-shot delay of 3 * 1000 = 3000 ms.
            splashTimer.schedule(splashTask, 3 * 1000);  
        } 
	}
	
	final void stopTimer() {
		if (splashTask != null) {  
            splashTask.cancel();  
            // Both fields are nulled because a cancelled Timer cannot schedule again, and this
            // lets startTimer build fresh ones.
            splashTask = null;  
        }  
        if (splashTimer != null) {  
            splashTimer.cancel();  
            splashTimer = null;  
        }
	}
	
	final void routeNextScreen() {
		//如果是第一次启动，则先进入功能引导页
		SharedPreferences preferences = getSharedPreferences("first_pref", MODE_PRIVATE);
		// A missing preference reads as true, so a fresh install goes to the guide. This class
		// never writes the flag.
		boolean isFirstIn = preferences.getBoolean("isFirstIn", true);
		if (!isFirstIn) {
			openBiz();
			return;
		}
		openGuide();
	}
	
	private void openBiz() {
		startActivity(new Intent(MainActivity.this, BizActivity.class));
		// Finishing the splash means back from the next screen does not return here.
		MainActivity.this.finish();
	}
	
	private void openGuide() {
		startActivity(new Intent(MainActivity.this, GuideActivity.class));
		MainActivity.this.finish();
	}
}
