/*
 * Stand-in for the card-reader SDK's plug-event handler (a device) — not the real SDK.
 * The reader posts its plug events to this handler, so the callbacks run on its looper.
 */
package com.device.reader.plug;

import android.os.Handler;
import android.os.Looper;

public class PlugStateHandler extends Handler {

	public PlugStateHandler(Looper looper) {
		super(looper);
	}

	public void onPlugOn() {
	}

	public void onPlugOff() {
	}

	public void onPlug() {
	}

	public void onPlugFail() {
	}

	public void onCheckDovilaSuccess() {
	}

	public void onCheckDovilaFailed() {
	}
}
