/*
 * Fetches one page of a card's transaction records from the server and reports the outcome to a
 * Handler as message codes, and can turn the returned XML into ConsumeRecord objects. onPreExecute
 * sends 3 before any work starts. doInBackground builds the query with
 * RequestBuilder.buildRecordQuery, posts it, and returns the response's "xml" field only on
 * success. onPostExecute turns that value into message 2 carrying the string, or message 1 when it
 * is null. The task never calls parseRecords itself; a caller can pass it the string carried by
 * message 2.
 */
package com.cylalix.cz.task;

import android.content.Context;
import android.nfc.tech.IsoDep;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.Xml;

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

import com.device.reader.sdk.api.NfcReader;
import com.cylalix.cz.model.ConsumeRecord;
import com.cylalix.cz.util.HttpUtils;
import com.cylalix.cz.util.LogUtils;

public class ZhbHistoryRecordsTask extends AsyncTask {

	Handler handler;
	NfcReader nfcDevice;
	private IsoDep isoDep;
	private String cardNum = null;
	private String tradeDate;
	private int pageNo;
	private int pageSize;
	
	private final String logTag = "ZhbHistoryRecordsAsyncTask";
	
	public ZhbHistoryRecordsTask(Context context, Handler handler,
			NfcReader nfcDevice, IsoDep isoDep, String cardNum, String tradeDate,
			int pageNo, int pageSize) {
		this.handler = handler;
		this.nfcDevice = nfcDevice;
		this.isoDep = isoDep;
		this.cardNum = cardNum;
		this.tradeDate = tradeDate;
		this.pageNo = pageNo;
		this.pageSize = pageSize;
	}




	/**
	 * The varargs parameter is ignored; the query comes from constructor fields. Any exception
	 * sends an error code (6 for IOException, 7 for JSONException, 8 for the rest) and then
	 * returns null, so the handler also receives message 1 from onHistoryResult.
	 */
	protected String queryHistoryInBackground(Integer... params) {
		try {
			
			// The page values are sent as decimal strings, so pageNo 1 and pageSize 20 become "1"
			// and "20".
			String queryZhbHistoryJson = RequestBuilder.buildRecordQuery(
					cardNum, tradeDate, pageNo + "", pageSize + "");
			LogUtils.log(logTag, "账户宝交易记录查询queryZhbHistoryJson:" + queryZhbHistoryJson);
			HttpResponse resHistory = HttpUtils.sendRequest(
					"http://203.0.113.10:8080/LoadingInAir/interface4mobile", queryZhbHistoryJson);

			// A non-200 status or a result other than "00" falls through to return null with no
			// error code, which the handler sees only as message 1.
			if (resHistory.getStatusLine().getStatusCode() == 200) {
				String responseJson = EntityUtils.toString(
						resHistory.getEntity(), "utf-8");
				LogUtils.log(logTag, "checkCzCardJsonRes:" + responseJson);
				JSONObject jsonObject = new JSONObject(responseJson);
				String resHistoryCode = jsonObject.getString("result");

				if (resHistoryCode != null && resHistoryCode.equals("00")) {
					String xml = jsonObject.getString("xml");
					return xml;
				}
			}
		} catch (IllegalArgumentException e) {
			handler.sendEmptyMessage(8);
			e.printStackTrace();
		} catch (IllegalStateException e) {
			handler.sendEmptyMessage(8);
			e.printStackTrace();
		} catch (IOException e) {
			handler.sendEmptyMessage(6);
			e.printStackTrace();
		} catch (JSONException e) {
			handler.sendEmptyMessage(7);
			e.printStackTrace();
		} catch (Exception e) {
			handler.sendEmptyMessage(8);
			e.printStackTrace();
		}
		return null;
	}

	protected void onHistoryResult(String result) {

		if (result == null) {
			handler.sendEmptyMessage(1);
		} else {
			Message message = new Message();
			message.what = 2;
			message.obj = result;
			handler.sendMessage(message);
		}
	}

	protected void onHistoryProgress(Integer... values) {
	}

	/**
	 * A new ConsumeRecord is started at each rec start tag and filled from the date, time, money
	 * and tradetype elements. It is appended only at the matching end tag. A parse or read error
	 * stops the loop and returns the records collected so far, so the result is never null and is
	 * empty when no rec element was seen.
	 */
	public List parseRecords(String xml) {
		LogUtils.log(logTag, "xml:" + xml);
		ByteArrayInputStream inputStream = new ByteArrayInputStream(xml.getBytes());
		ArrayList<ConsumeRecord> historys = new ArrayList<ConsumeRecord>();
		ConsumeRecord history = null;
		XmlPullParser parser = Xml.newPullParser();
		try {
			parser.setInput(inputStream, "UTF-8");
			int eventType = parser.getEventType();
			// next() runs before the first test, so the START_DOCUMENT event returned by
			// getEventType is skipped.
			while ((eventType = parser.next()) != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					String tagName = parser.getName();
					if (tagName.equals("rec")) {
						history = new ConsumeRecord();
					}
					if (tagName.equals("date")) {
						String date = parser.nextText();
						history.setConsumeDay(date);
					}
					if (tagName.equals("time")) {
						String time = parser.nextText();

						history.setConsumeTime(time);
					}
					if (tagName.equals("money")) {
						String money = parser.nextText();
						history.setConsumeMoney(money);

					}
					if (tagName.equals("tradetype")) {
						String tradeType = parser.nextText();
						history.setConsumeType(tradeType);

					}
					break;
				case XmlPullParser.END_TAG:
					if (parser.getName().equals("rec")) {
						historys.add(history);
					}
					break;
				}

			}

		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Log.e("", "historys.size:" + historys.size());
		return historys;
	}

	@Override
	protected Object doInBackground(Object... params) {
		// All real work runs in queryHistoryInBackground; these overrides only adapt the raw
		// AsyncTask signatures to typed helpers.
		return queryHistoryInBackground((Integer[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		onHistoryResult((String) result);
	}

	@Override
	protected void onPreExecute() {
		handler.sendEmptyMessage(3);
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		onHistoryProgress((Integer[]) values);
	}
}
