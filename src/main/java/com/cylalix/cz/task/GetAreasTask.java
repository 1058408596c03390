/*
 * Fetches the area list from the server in the background and reports each outcome to the handler
 * as a message code; parseAreas turns an XML string into a list of names. onPreExecute sends code
 * 0 on the UI thread before the request starts. requestAreas posts the body from
 * RequestBuilder.buildPlainRequest, and on a 200 reply whose result is "00" it sends code 1
 * carrying the XML text. requestAreas always returns null, so onAreasLoaded gets nothing to act on
 * and every outcome travels through the handler.
 */
package com.cylalix.cz.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Xml;

import com.cylalix.cz.model.AreaCode;
import com.cylalix.cz.util.HttpUtils;
import com.cylalix.cz.util.LogUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetAreasTask extends AsyncTask<Integer, Integer, String> {
	private final String logTag = "CzAsyncTask";
	Handler handler;
	private String result = null;

	public GetAreasTask(Context context, Handler handler) {
		this.handler = handler;
	}

	@Override
	protected void onPreExecute() {
		handler.sendEmptyMessage(0);
	}

	@Override
	protected String doInBackground(Integer... params) {
		return requestAreas(params);
	}

	protected void onAreasLoaded(String paramString) {
	}

	@Override
	protected void onPostExecute(String paramString) {
		onAreasLoaded(paramString);
	}

	@Override
	protected void onProgressUpdate(Integer... paramArrayOfInteger) {
		onProgress(paramArrayOfInteger);
	}

	protected void onProgress(Integer... progressValue) {

	}

	protected String requestAreas(Integer... params) {

		try {
			String reqPlain = RequestBuilder.buildPlainRequest();
			LogUtils.log(logTag, "获取地区列表报文：" + reqPlain);
			HttpResponse httpGetRes = HttpUtils.sendRequest(
					"http://203.0.113.1:8080/LoadingInAir/interface4mobile", reqPlain);
			// Any status other than 200 sends code 3, the same code used for an IOException below.
			if (httpGetRes.getStatusLine().getStatusCode() == 200) {
				String responseContent = EntityUtils.toString(
						httpGetRes.getEntity(), "utf-8");

				LogUtils.log(logTag, "getAreasJsonRes:"
						+ responseContent);

				JSONObject jsonObject = new JSONObject(responseContent);

				// getString throws JSONException when "result" (or "xml" below) is missing, which
				// ends in the code 4 branch.
				result = jsonObject.getString("result");

				if (result != null && result.equals("00")) {
					String xmlRes = jsonObject.getString("xml");
					Message msg = new Message();
					msg.obj = xmlRes;
					msg.what = 1;
					handler.sendMessage(msg);

				} else {
					Message msg = new Message();
					msg.obj = "获取地区列表失败!";
					msg.what = 2;
					handler.sendMessage(msg);
				}
			} else {
				LogUtils.log(logTag, "网络异常!");
				handler.sendEmptyMessage(3);
			}
		} catch (JSONException e) {
			handler.sendEmptyMessage(4);
			e.printStackTrace();
		} catch (IOException e) {
			handler.sendEmptyMessage(3);
			e.printStackTrace();
		} catch (IllegalStateException e) {
			handler.sendEmptyMessage(5);
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			handler.sendEmptyMessage(5);
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Returns a fixed leading label followed by the text of every name element, in document order.
	 * For the input <area><code>01</code><name>A</name></area>, the list is [label, "A"]. On a
	 * parse error it returns whatever entries were collected up to that point.
	 */
	public List parseAreas(String result) {
		ByteArrayInputStream bais = new ByteArrayInputStream(result.getBytes());
		XmlPullParser parser = Xml.newPullParser();
		List arenas = new ArrayList();
		AreaCode areaCode = null;
		arenas.add("全部地区");
		try {
			parser.setInput(bais, "UTF-8");
			parser.getEventType();
			while (true) {
				// next() moves past the start-document event, so the loop sees only tags and text
				// until END_DOCUMENT ends it.
				int next = parser.next();
				if (next == XmlPullParser.END_DOCUMENT) {
					break;
				}
				switch (next) {
				case XmlPullParser.START_TAG:
					if (parser.getName().equals("area")) {
						areaCode = new AreaCode();
					}
					if (parser.getName().equals("code")) {
						areaCode.setCode(parser.nextText());
					}
					if (parser.getName().equals("name")) {
						arenas.add(parser.nextText());
					}
					break;
				case XmlPullParser.END_TAG:
					if (parser.getName().equals("area")) {
					}
					break;
				}
			}

		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return arenas;
	}

}
