/*
 * Receives plug events from PlugStateHandler on the given Looper and shows a short toast on
 * BankForQbActivity for each of the four events. A toast appears only while AppConfig.isoDep is
 * null, AppConfig.initialized is false and AppConfig.connected is true; in any other state the
 * event is dropped silently.
 */
package com.cylalix.card;

import android.os.Looper;
import android.widget.Toast;

import com.device.reader.plug.PlugStateHandler;
import com.cylalix.cz.state.AppConfig;

class DovilaCheckHandler extends PlugStateHandler {

	final BankForQbActivity bankForQbActivity;
	
	public DovilaCheckHandler(BankForQbActivity bankForQbActivity, Looper looper) {
		// The looper sets the thread these callbacks run on, and Toast needs a thread that has a
		// Looper.
		super(looper);
		this.bankForQbActivity = bankForQbActivity;
	}

	@Override
	public void onPlugOn() {
		if (AppConfig.isoDep == null
                && !AppConfig.initialized
                && AppConfig.connected) {
			String msgStr = bankForQbActivity.getResources().getString(R.string.dovila_check_onPlugOn);
			Toast.makeText(bankForQbActivity, msgStr, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onPlugOff() {
		if (AppConfig.isoDep == null
                && !AppConfig.initialized
                && AppConfig.connected) {
			String msgStr = bankForQbActivity.getResources().getString(R.string.dovila_check_onPlugOff);
			Toast.makeText(bankForQbActivity, msgStr, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onPlug() {
		if (AppConfig.isoDep == null
                && !AppConfig.initialized
                && AppConfig.connected) {
			String msgStr = bankForQbActivity.getResources().getString(R.string.dovila_check_onPlug);
			Toast.makeText(bankForQbActivity, msgStr, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onPlugFail() {
		if (AppConfig.isoDep == null
                && !AppConfig.initialized
                && AppConfig.connected) {
			String msgStr = bankForQbActivity.getResources().getString(R.string.dovila_check_onPlugFail);
			Toast.makeText(bankForQbActivity, msgStr, Toast.LENGTH_SHORT).show();
		}
	}

}
