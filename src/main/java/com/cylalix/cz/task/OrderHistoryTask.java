/*
 * Queries one page of recharge records for a card and hands the raw XML to the handler.
 * doInBackground posts a request built from the card number, application sequence, start index and
 * page size. It returns the reply's "xml" field only when the reply's result is "00". onPreExecute
 * sends 3. onPostExecute sends 2 with the XML as obj, or 1 when it got null. Exceptions first send
 * 6 (I/O), 7 (JSON) or 8 (other), and are then followed by 1 because the return value is null.
 * parseOrders is a separate helper that turns such XML into ConsumeDetail objects, and the task
 * never calls it itself.
 */
package com.cylalix.cz.task;

import android.content.Context;
import android.nfc.tech.IsoDep;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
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
import com.cylalix.cz.model.ConsumeDetail;
import com.cylalix.cz.util.HttpUtils;
import com.cylalix.cz.util.LogUtils;

/** 
 * @description 充值交易记录查询
 */
public class OrderHistoryTask extends AsyncTask<Integer, Integer, String>{
	Handler handler;
	NfcReader reader;
	private IsoDep isoDep;
	private final String logTag = "OrderHistoryRecordsAsyncTask";
	
	private String cardNo;
	private String cardAppSeq;
	/**
	 * Both values are sent as decimal strings. No range check is made here.
	 */
	private int startIndex;
	private int pageSize;
	
	public OrderHistoryTask(Context context, Handler handler, NfcReader reader,
			IsoDep isoDep, String cardNo, String cardAppSeq, int startIndex, int pageSize){
		this.handler = handler;
		this.reader = reader;
		this.isoDep = isoDep;
		
		this.cardNo = cardNo;
		this.cardAppSeq = cardAppSeq;
		this.startIndex = startIndex;
		this.pageSize = pageSize;
	}
	
	@Override
	protected String doInBackground(Integer... params) {
		// This stays null on every failure path and on a non-200 status, so sendResult turns those
		// cases into message 1.
		String xml = null;//订单交易记录
		String result;//返回状态码
		try {
			//请求报文
        	String detailJson = RequestBuilder.buildDetailQuery(cardNo, cardAppSeq, startIndex+"", pageSize+"");
        	LogUtils.log(logTag,"订单交易记录查询queryZhbHistoryJson:" + detailJson);
        	// A non-200 status sends no message from here. The only signal is the 1 that follows
        	// from the null return.
        	HttpResponse detailJsonResponse = HttpUtils.sendRequest("http://203.0.113.10:8080/LoadingInAir/interface4mobile",detailJson);
        	//判断是否请求成功
        	if (detailJsonResponse.getStatusLine().getStatusCode() == 200) {
                String detailJsonRes = EntityUtils.toString(detailJsonResponse.getEntity(), "utf-8");
                LogUtils.log(logTag,"checkCzCardJsonRes:" + detailJsonRes);
                //解析返回json
        		JSONObject jsonObject = new JSONObject(detailJsonRes);
        		result = jsonObject.getString("result");
        		// Any result other than "00" returns null and is reported the same way as a failed
        		// request, as message 1.
        		if (result == null || !result.equals("00")) {
					return null;
				}
        		// A "00" reply without an "xml" field throws JSONException, so the handler gets 7
        		// and then 1.
        		xml = jsonObject.getString("xml");
            }
        	
		} catch (IllegalArgumentException e) {
			// IllegalArgumentException and IllegalStateException share code 8 with the generic
			// catch.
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
		return xml;
	}
	
	//解析充值消费明细,明细xml
  	public List parseOrders(String xml) {
        // Walks the pull-parser events in order. An opening order tag starts a new ConsumeDetail,
        // the child tags fill it through nextText, and a closing order tag appends it. The result
        // is a raw List of ConsumeDetail objects.
        XmlPullParser xmlPullParser = null;
        ConsumeDetail consumeDetail = null;
        List<ConsumeDetail> consumeDetailList = new ArrayList<ConsumeDetail>();
        // xml must be non-null.
        ByteArrayInputStream ins = new ByteArrayInputStream(xml.getBytes());
        xmlPullParser = Xml.newPullParser(); //由android.util.Xml创建一个XmlPullParser实例
        try {
            xmlPullParser.setInput(ins, "UTF-8");  //设置输入流 并指明编码方式
            int eventType = xmlPullParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        // Each order element gets a fresh object, so records never share fields. A
                        // repeated child tag inside one order overwrites the earlier value.
                        if (xmlPullParser.getName().equals("order")){
                        	consumeDetail = new ConsumeDetail();
                        }
                        if (xmlPullParser.getName().equals("orderid")) {
                        	consumeDetail.setConsumeNo(xmlPullParser.nextText());
                        }
                        if (xmlPullParser.getName().equals("date")) {
                        	consumeDetail.setConsumeDay(xmlPullParser.nextText());
                        }
                        if (xmlPullParser.getName().equals("time")){
                        	consumeDetail.setConsumeTime(xmlPullParser.nextText());
                        }
                        if (xmlPullParser.getName().equals("money")){
                        	consumeDetail.setConsumeMoney(xmlPullParser.nextText());
                        }
                        // The status text is stored as the remark.
                        if (xmlPullParser.getName().equals("status")){
                        	consumeDetail.setRemark(xmlPullParser.nextText());
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        // Appending only at the closing tag means an order cut off before its
                        // closing tag is never added.
                        if (xmlPullParser.getName().equals("order")) {
                        	consumeDetailList.add(consumeDetail);
                        }
                        break;
                    default:
                }
                // After nextText the parser already sits on the child's end tag, so next() moves
                // on to the following element.
                eventType = xmlPullParser.next();
            }//end while

        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // If a parse error is caught, the records collected before it are still returned.
        return consumeDetailList;
    }
	
	
	
	protected void onProgress(Integer... progress) {
		
	}


	@Override
	protected void onPostExecute(String result){
		sendResult(result);
	}

	protected void sendResult(String result){
		// A null result covers an empty or non-"00" reply as well as every failure. So message 1
		// also follows the 6, 7 or 8 sent earlier.
		if (result == null) {
			handler.sendEmptyMessage(1);
		}else {
			Message msg = new Message();
			msg.what = 2;
			msg.obj = result;
			handler.sendMessage(msg);
		}
	}

	@Override
	protected void onPreExecute() {
		// Sent on the main thread before the request begins.
		handler.sendEmptyMessage(3);
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		onProgress(values);
	}

}
