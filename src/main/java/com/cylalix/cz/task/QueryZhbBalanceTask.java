/*
 * Queries an account balance in the background. doInBackground fills the request fields, posts one
 * JSON request over HTTP and reads result and the balance from the reply. Failures go to the
 * handler at once from the worker thread (8 with the server's description, 13 network, 14 bad
 * JSON, 15 other). Success is sent only from onPostExecute, as message 7 carrying the formatted
 * balance. The Context argument is not kept.
 */
package com.cylalix.cz.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import com.cylalix.cz.util.HttpUtils;
import com.cylalix.cz.util.LogUtils;

/** 
 * @description 账户宝余额查询
 */
public class QueryZhbBalanceTask extends AsyncTask<Integer, Integer, String>{
	Handler handler;
	private final String logTag = "QueryZhbBalanceAsyncTask";
	private String dateTime;
	private String txTime = "";
	private String transCode = "";
	private String cardNo = "";
	private String password = "";
	private String cardSerial = "";
	private String cardRandom = "";
	private String cardBalance = "";
	private String transAmount = "";
	private String balanceText = null;
	private String cardStatus = "";
	private String deviceId = "";
	private String operatorId = "";
	private String merchantCode = "";
	private String orgCode = "";
	private String sysCode = "";
	private String datePart = "";
	private String timePart = "";
	private double balanceAmount;
	
	/**
	 * Stays null until a reply is parsed; sendResult treats null like any code other than "00" and
	 * sends nothing.
	 */
	private String result = null;
	private String description = null;
	
	public QueryZhbBalanceTask(Context context, Handler handler, String cardNo, String password){
		this.handler = handler;
		
		this.cardNo = cardNo;
		this.password = password;
	}
	
	@Override
	protected String doInBackground(Integer... params) {
		try {
			//准备请求参数
			prepareRequest();
			//请求报文
			String searchFlowJson = RequestBuilder.buildAuthRequest("00", cardNo, password, orgCode, sysCode, dateTime);
			LogUtils.log(logTag,"账户宝余额查询##：" + searchFlowJson);
			HttpResponse searchFlowResponse = HttpUtils.sendRequest("http://203.0.113.10:8080/LoadingInAir/interface4mobile", searchFlowJson);
        	// Any status other than 200 is reported as message 13, the same code as an
        	// IOException.
        	if (searchFlowResponse.getStatusLine().getStatusCode() == 200) {
                String zhbBalanceJsonRes = EntityUtils.toString(searchFlowResponse.getEntity(), "utf-8");
                LogUtils.log(logTag,"zhbBalanceJsonRes:" + zhbBalanceJsonRes);
        		//解析返回json
        		JSONObject json = new JSONObject(zhbBalanceJsonRes);
        		//返回状态码
        		result = json.getString("result");
        		if (result.equals("00")) {
        			//卡余额
        			String balance = json.getString("groupaccount");
        			// The amount is divided by 100 and "#0.00" formats the result, so "12345"
        			// becomes "123.45" and "5" becomes "0.05".
        			balanceAmount = Double.parseDouble(balance)/100;
        			DecimalFormat df = new DecimalFormat("#0.00");
        			balanceText = df.format(balanceAmount);
				}else {
					description = json.getString("description");
					// The server's description travels as msg.obj under code 8; result is not
					// "00", so onPostExecute adds nothing.
					Message msg = new Message();
					msg.obj = description;
					msg.what = 8;
					handler.sendMessage(msg);
				}
            }//end if
        	else {
        		LogUtils.log(logTag,"网络异常!");
        		handler.sendEmptyMessage(13);
			}
		} catch (IllegalArgumentException e) {
			// These two exceptions are only logged; no message is sent for them.
			LogUtils.log(logTag,"IllegalArgumentException");
			e.printStackTrace();
		} catch (IllegalStateException e) {
			LogUtils.log(logTag,"IllegalStateException");
			e.printStackTrace();
		} catch (IOException e) {
			handler.sendEmptyMessage(13);
			LogUtils.log(logTag,"IOException");
			e.printStackTrace();
		} catch (JSONException e) {
			handler.sendEmptyMessage(14);
			LogUtils.log(logTag,"JSONException");
			e.printStackTrace();
		} catch (Exception e) {
			LogUtils.log(logTag,"Exception");
			handler.sendEmptyMessage(15);
			e.printStackTrace();
		}
		return result;
	}
	
	
	//准备请求参数
	private void prepareRequest(){
		//SP代码
		orgCode = "9993";
		//系统代码
		sysCode = "990003";
		
		//当前时间
		Date date = new Date();
		// The pattern gives 14 digits, the first 8 for the date and the last 6 for the time, which
		// the substrings below split apart.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        dateTime = formatter.format(date);
        // txTime, datePart and timePart are kept in fields; only dateTime goes into the request.
        txTime = dateTime;
        LogUtils.log(logTag,"dateStr:" + dateTime);
        
        //截取系统时间
        datePart = dateTime.substring(0,8);
        timePart = dateTime.substring(8,14);
		
	}
	
	/**
	 * onProgress does nothing, so the forwarding in onProgressUpdate has no effect.
	 */
	protected void onProgress(Integer... progress) {
		
	}

	@Override
	protected void onPostExecute(String result){
		sendResult(result);
	}

	/**
	 * Only code "00" sends message 7; for every other result, doInBackground has already reported
	 * the failure or sent nothing.
	 */
	protected void sendResult(String result){
		//返回状态码为00时
		if (result != null && result.equals("00")) {
			Message msg = new Message();
			msg.obj = balanceText;
			msg.what = 7;
			handler.sendMessage(msg);
		}
	}

	@Override
	protected void onPreExecute() {

	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		onProgress(values);
	}

}
