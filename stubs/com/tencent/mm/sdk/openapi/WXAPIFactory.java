/*
 * Stand-in for the WeChat SDK's factory (a billing service) — not the real SDK.
 * WeChat is not on this device: registerApp and sendReq answer false, so nothing is paid,
 * unless a test sets wechatStarts. The last request sent is kept in lastReq.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {
	/** Whether WeChat is present and starts on a request; only a test sets it. */
	public static boolean wechatStarts = false;
	/** The app id last registered and the request last sent. */
	public static String registeredAppId;
	public static PayReq lastReq;

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String id) {
				registeredAppId = id;
				return wechatStarts;
			}

			@Override
			public boolean sendReq(PayReq req) {
				lastReq = req;
				return wechatStarts;
			}
		};
	}
}
