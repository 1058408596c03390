/*
 * Fetches a list of image addresses off the UI thread and publishes it through the shared static
 * AppConfig.adImageUrls. doInBackground hands over to downloadImages, which stores the result in
 * both the images field and AppConfig. onPostExecute then notifies the handler with message 8, but
 * only when a non-empty list came back.
 */
package com.cylalix.cz.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.cylalix.cz.state.AppConfig;
import com.cylalix.cz.util.ImageDownloadUtils;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;

public class DownloadImagesTask extends AsyncTask<Integer, Integer, String> {
	private final String logTag = "DownImagesAsyncTask";
	Context context;
	Handler handler;
	ArrayList images = null;

	public DownloadImagesTask(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	@Override
	protected void onPreExecute() {

	}

	@Override
	protected String doInBackground(Integer... params) {
		return downloadImages(params);
	}

	protected void onImagesDownloaded(String paramString) {
		if (images != null && images.size() != 0) {
			handler.sendEmptyMessage(8);
		}
	}

	@Override
	protected void onPostExecute(String paramString) {
		onImagesDownloaded(paramString);
	}

	@Override
	protected void onProgressUpdate(Integer... paramArrayOfInteger) {
		onProgress(paramArrayOfInteger);
	}

	protected void onProgress(Integer... progressValue) {

	}

	protected String downloadImages(Integer... params) {

		try {
			// If getImageAddresses throws, images stays this empty list and no message is sent. If
			// it returns null, AppConfig.adImageUrls becomes null as well.
			images = new ArrayList();
			images = (ArrayList) ImageDownloadUtils
					.getImageAddresses(context);
			AppConfig.adImageUrls = images;

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
