/*
 * Shows a short toast from each of four PlugStateHandler callbacks, each with its own string
 * resource. A toast appears only while AppConfig.isoDep is null, initialized is false and
 * connected is true; in any other state the callback does nothing. These are shared AppConfig
 * fields, so changes made elsewhere decide whether this screen shows anything.
 */
package com.cylalix.card;

import android.os.Looper;
import android.widget.Toast;

import com.device.reader.plug.PlugStateHandler;
import com.cylalix.cz.state.AppConfig;

class ZhbHistoryPlugHandler extends PlugStateHandler {
	final ZhbHistoryActivity activity;

	public ZhbHistoryPlugHandler(final ZhbHistoryActivity activity, final Looper looper) {
		// The given Looper goes to the base class; the toasts need a thread that can show UI, such
		// as the main looper.
		super(looper);
		this.activity = activity;
	}

	@Override
	public void onPlugOn() {
		if (AppConfig.isoDep == null && !AppConfig.initialized && AppConfig.connected) {
			final String str = this.activity.getResources().getString(R.string.dovila_check_onPlugOn);
			Toast.makeText(this.activity, str, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onPlugOff() {
		if (AppConfig.isoDep == null && !AppConfig.initialized && AppConfig.connected) {
			final String str = this.activity.getResources().getString(R.string.dovila_check_onPlugOff);
			Toast.makeText(this.activity, str, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onPlug() {
		if (AppConfig.isoDep == null && !AppConfig.initialized && AppConfig.connected) {
			final String str = this.activity.getResources().getString(R.string.dovila_check_onPlug);
			Toast.makeText(this.activity, str, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onPlugFail() {
		if (AppConfig.isoDep == null && !AppConfig.initialized && AppConfig.connected) {
			final String str = this.activity.getResources().getString(R.string.dovila_check_onPlugFail);
			Toast.makeText(this.activity, str, Toast.LENGTH_SHORT).show();
		}
	}
}
