/*
 * Stand-in for the card-reader SDK's factory (a device) — not the real SDK.
 * Hands out the one shared reader.
 */
package com.device.reader.sdk.api.impl;

import com.device.reader.sdk.api.NfcReader;

public class PaySdk {
	private static final NfcReader reader = new NfcReader();

	public static NfcReader getInstance() {
		return reader;
	}
}
