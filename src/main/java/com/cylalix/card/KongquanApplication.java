package com.cylalix.card;

import android.app.Application;

import com.b.a.a.b.a.c;
import com.device.reader.sdk.api.NfcReader;
import com.device.reader.sdk.api.impl.PaySdk;
import com.cylalix.cz.util.LogUtils;

public class KongquanApplication extends Application{
	NfcReader nfcHelper = PaySdk.getInstance();
	
	@Override
	public void onCreate() {
		LogUtils.log("KongquanApplication", "KongquanApplication onCreate");
		com.b.a.b.j config = new com.b.a.b.j(this);
		config.b();
		config.b(3);
		config.a();
		config.a(480, 800);
		config.a(5);
		config.a(new c());
		com.b.a.b.h loaderConfig = config.c();
		com.b.a.b.g_2.a().a(loaderConfig);
	}
}
