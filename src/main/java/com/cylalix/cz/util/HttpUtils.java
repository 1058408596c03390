/*
 * Sends one HTTP request with Apache HttpClient and returns the raw response for the caller to
 * check. It uses a GET when the message is null or empty, and otherwise a POST of the message as
 * UTF-8 text.
 */
package com.cylalix.cz.util;

import android.util.Log;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

public class HttpUtils {

	public static boolean debugMode = false;

	/**
	 * 发送服务器请求
	 */
	public static HttpResponse sendRequest(String address, String message) throws IOException {
		// Both the connection and the read timeout are 10 seconds.
		return sendRequestWithTimeout(address, message, 10 * 1000, 10 * 1000);
	}

	public static HttpResponse sendRequestWithTimeout(String address,
			String message, int conTimeout, int readTimeout) throws IOException {
		// A null address returns null instead of throwing, so callers get no response object.
		if (address == null) {
			Log.e("Demo Http Connect", "url is error");
			return null;
		}
		// -Dcz.server=http://127.0.0.1:8123 replaces scheme, host and port of the address
		String server = System.getProperty("cz.server");
		if (server != null) {
			address = server + address.replaceFirst("^\\w+://[^/]*", "");
		}

		HttpParams httpParameters = new BasicHttpParams();
		HttpProtocolParams.setVersion(httpParameters, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(httpParameters, HTTP.UTF_8);
		HttpConnectionParams.setStaleCheckingEnabled(httpParameters, false);
		HttpConnectionParams.setConnectionTimeout(httpParameters, conTimeout);
		HttpConnectionParams.setSoTimeout(httpParameters, readTimeout);
		HttpConnectionParams.setSocketBufferSize(httpParameters, 1024);
		// Redirects are not followed, so a 3xx response reaches the caller as it is.
		HttpClientParams.setRedirecting(httpParameters, false);

		// A new client is built for every call, so no connections are reused between requests.
		HttpClient client = new DefaultHttpClient(httpParameters);
		HttpResponse response;

		if (message == null || "".equals(message)) {
			HttpGet get = new HttpGet(address);
			response = client.execute(get);
		} else {
			HttpPost httpPost = new HttpPost(address);
			StringEntity messageEntity = new StringEntity(message, "UTF-8");
			httpPost.setEntity(messageEntity);
			response = client.execute(httpPost);
		}

		return response;

	}
}
