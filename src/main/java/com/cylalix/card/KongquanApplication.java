/*
 * Application start-up that configures the global ImageLoader before any activity calls
 * getInstance().displayImage. It caps memory-cached images at 480 × 800 and keeps one size per
 * image. It holds them in a WeakMemoryCache and loads on a pool of 5 threads.
 */
package com.cylalix.card;

import android.app.Application;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.device.reader.sdk.api.NfcReader;
import com.device.reader.sdk.api.impl.PaySdk;
import com.cylalix.cz.util.LogUtils;

public class KongquanApplication extends Application{
	NfcReader nfcHelper = PaySdk.getInstance();
	
	@Override
	public void onCreate() {
		LogUtils.log("KongquanApplication", "KongquanApplication onCreate");
		com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder config = new com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(this);
		config.writeDebugLogs();
		config.threadPriority(3);
		config.denyCacheImageMultipleSizesInMemory();
		config.memoryCacheExtraOptions(480, 800);
		config.threadPoolSize(5);
		config.memoryCache(new WeakMemoryCache());
		com.nostra13.universalimageloader.core.ImageLoaderConfiguration loaderConfig = config.build();
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(loaderConfig);
	}
}
