/*
 * Logs each stage of an image load from the Universal Image Loader library, with the stage as the
 * tag and the image URI as the message. No callback touches the view or the bitmap, and none of
 * them reads the stored activity reference.
 */
package com.cylalix.card;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.cylalix.cz.util.LogUtils;

class BizImageLoadListener implements ImageLoadingListener {
	final BizActivity activity;

	BizImageLoadListener(BizActivity bizactivity) {
		activity = bizactivity;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		LogUtils.log("image onLoadingStarted...", imageUri);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		LogUtils.log("image onLoadingComplete...", imageUri);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		LogUtils.log("image onLoadingFailed...", imageUri);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		LogUtils.log("image onLoadingCancelled...", imageUri);
	}
}
