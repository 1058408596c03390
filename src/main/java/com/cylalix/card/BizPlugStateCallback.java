/*
 * Receives plug and reader-check events from the reader library's PlugStateHandler on the looper
 * passed to the constructor. It reacts only while reader mode is active, meaning AppConfig.isoDep
 * is null, initialized is false and connected is true. Plugging in and out also post messages 9
 * and 10 to callbackHandler. Each of the four events shows a toast from its own string resource;
 * in NFC mode (connected false) every event is only logged.
 */
package com.cylalix.card;

import android.os.Looper;
import android.widget.Toast;

import com.device.reader.plug.PlugStateHandler;
import com.cylalix.cz.state.AppConfig;
import com.cylalix.cz.util.LogUtils;

class BizPlugStateCallback
		extends PlugStateHandler {
	final BizActivity activity;

	public BizPlugStateCallback(BizActivity bizactivity, Looper looper1) {
		super(looper1);
		activity = bizactivity;
	}

	@Override
	public void onPlugOn() {
		LogUtils.log("BizActivity", "onPlugOn.....");
		if (AppConfig.isoDep == null && !AppConfig.initialized && AppConfig.connected) {
			activity.callbackHandler.sendEmptyMessage(9);
			String s = activity.getResources().getString(R.string.dovila_check_onPlugOn);
			Toast.makeText(activity, s, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onPlugOff() {
		LogUtils.log("BizActivity", "onPlugOff.....");
		if (AppConfig.isoDep == null && !AppConfig.initialized && AppConfig.connected) {
			activity.callbackHandler.sendEmptyMessage(10);
			String s = activity.getResources().getString(R.string.dovila_check_onPlugOff);
			Toast.makeText(activity, s, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onCheckDovilaSuccess() {
		LogUtils.log("BizActivity", "onCheckDovilaSuccess.....");
		if (AppConfig.isoDep == null && !AppConfig.initialized && AppConfig.connected) {
			String s = activity.getResources().getString(R.string.dovila_check_onPlug);
			Toast.makeText(activity, s, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onCheckDovilaFailed() {
		LogUtils.log("BizActivity", "onCheckDovilaFailed.....");
		if (AppConfig.isoDep == null && !AppConfig.initialized && AppConfig.connected) {
			String s = activity.getResources().getString(R.string.dovila_check_onPlugFail);
			Toast.makeText(activity, s, Toast.LENGTH_SHORT).show();
		}
	}
}
