/*
 * Runs on each broadcast this receiver gets, creating a WeChat API handle without an app id and
 * then registering AppConfig.weixinAppId with it.
 */
package com.cylalix.card;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.cylalix.cz.state.AppConfig;

public class AppRegister extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
        final IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        api.registerApp(AppConfig.weixinAppId);
	}
}
