/*
 * Changes the account password in the background. It fills fixed request fields and a timestamp,
 * builds a change-password request from those and the card values given to the constructor, posts
 * it over HTTP and reports the outcome to the handler. onPreExecute sends 0 before the work
 * starts. doInBackground then sends 1 when the reply's result is "00", 2 with the server
 * description as obj for any other result, 3 for a non-200 status or an IOException, 4 for a reply
 * that is not valid JSON and 5 for any other exception.
 */
package com.cylalix.cz.task;

import android.content.Context;
import android.nfc.tech.IsoDep;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import com.device.reader.sdk.api.NfcReader;
import com.cylalix.cz.card.CardOperate;
import com.cylalix.cz.card.NfcCardOperator;
import com.cylalix.cz.card.SwpCardManager;
import com.cylalix.cz.util.HttpUtils;
import com.cylalix.cz.util.LogUtils;

/** 
 * @description 终端账户密码修改
 */
public class ModifyZhbPwdTask extends AsyncTask<Integer, Integer, String>{
	Handler handler;
	NfcReader reader;
	private IsoDep isoDep;
	private CardOperate card;
	private final String logTag = "ModifyZhbPwdAsyncTask";
	private String dateTime;
	private String txTime = "";
	private String transCode = "";
	private String cardNumber = "";
	private String merchantNo = "";
	private String cardAppSeq = "";
	private String cardRom = "";
	private String cardOnlineSeq = "";
    private String extraData = "";
    private String confirmPwd = "";
    private String extraInfo = "";
    private String transType = "";
    private String keyType = "";
    private String arithMarks = "";
    private String mac1 = "";
    /**
     * Neither value is assigned anywhere in this class, so both stay 0 and the request carries "0"
     * for them.
     */
    private int sequenceNo;
    private int transFlag;
    private String orgCode = "";
    private String sysCode = "";
	private String datePart = "";
	private String timePart = "";
	private String oldPwd = "";
	private String newPwd = "";
	
	/**
	 * Holds the server's status code. It stays null when the task fails before the reply is
	 * parsed, and doInBackground returns that null.
	 */
	private String result = null;
	private String description = null;
	
	/**
	 * The context is accepted but not kept. The card values are passed through unchanged into the
	 * request.
	 */
	public ModifyZhbPwdTask(Context context, Handler handler, NfcReader reader, IsoDep isoDep, String oldPwd,
			String newPwd, String confirmPwd, String cardNumber, String cardAppSeq, String cardRom,
			String cardOnlineSeq,	String arithMarks, String mac1){
		this.handler = handler;
		this.reader = reader;
		this.isoDep = isoDep;
		this.oldPwd = oldPwd;
		this.newPwd = newPwd;
		
		this.confirmPwd = confirmPwd;
		this.cardNumber = cardNumber;
		this.cardAppSeq = cardAppSeq;
		this.cardRom = cardRom;
		this.cardOnlineSeq = cardOnlineSeq;
		this.arithMarks = arithMarks;
		this.mac1 = mac1;
	}
	
	@Override
	protected String doInBackground(Integer... params) {
		try {
			//准备请求参数
			prepareRequest();
			//请求报文
        	String modifyZhbPwdJson = RequestBuilder.buildChangePwdRequest(transCode, 
        	        cardNumber, oldPwd, newPwd, merchantNo, cardAppSeq,
        	        cardRom, cardOnlineSeq, sequenceNo+"", transFlag+"", transType,
        	        keyType, arithMarks, mac1, datePart, timePart, orgCode, sysCode);
        	// prepareRequest has to run before the request is built, because it sets transCode,
        	// keyType, merchantNo, transType, orgCode, sysCode, datePart and timePart, which the
        	// builder reads.
        	LogUtils.log(logTag,"账户宝密码修改");

        	HttpResponse modifyZhbPwdResponse = HttpUtils.sendRequest("http://203.0.113.10:8080/LoadingInAir/interface4mobile", modifyZhbPwdJson);
        	// Only HTTP 200 leads to parsing the body. Any other status is reported as 3, the same
        	// code as an IOException.
        	if (modifyZhbPwdResponse.getStatusLine().getStatusCode() == 200) {
                String modifyZhbPwdJsonRes = EntityUtils.toString(modifyZhbPwdResponse.getEntity(), "utf-8");
                LogUtils.log(logTag,"ModifyZhbPwdJsonRes:" + modifyZhbPwdJsonRes);
        		//解析返回json
        		JSONObject json = new JSONObject(modifyZhbPwdJsonRes);
        		//返回状态码
        		result = json.getString("result");
        		// getString throws JSONException when "result" is absent, so a reply without it
        		// ends in message 4 rather than 2.
        		if (result.equals("00")) {
        			handler.sendEmptyMessage(1);
				} else {
					// A non-"00" reply must also carry "description", or the JSONException path
					// sends 4 instead of 2.
					description = json.getString("description");
					Message msg = new Message();
					msg.obj = description;
					msg.what = 2;
					handler.sendMessage(msg);
				}//end else
            }//end if
        	else {
        		LogUtils.log(logTag,"网络异常!");
        		handler.sendEmptyMessage(3);
			}
			
		} catch (IllegalArgumentException e) {
			// IllegalArgumentException and IllegalStateException get the same code, 5, as the
			// generic catch below.
			LogUtils.log(logTag,"IllegalArgumentException");
			handler.sendEmptyMessage(5);
			e.printStackTrace();
		} catch (IllegalStateException e) {
			LogUtils.log(logTag,"IllegalStateException");
			handler.sendEmptyMessage(5);
			e.printStackTrace();
		} catch (IOException e) {
			handler.sendEmptyMessage(3);
			LogUtils.log(logTag,"IOException");
			e.printStackTrace();
		} catch (JSONException e) {
			handler.sendEmptyMessage(4);
			LogUtils.log(logTag,"JSONException");
			e.printStackTrace();
		} catch (Exception e) {
			handler.sendEmptyMessage(5);
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * This is not an override. It is the hook that onProgressUpdate forwards to, and it does
	 * nothing here.
	 */
	protected void onProgress(Integer... progress) {
		
	}
	
	//准备请求参数
	private void prepareRequest(){

		//初始化参数
		if(isoDep == null){
			// With no IsoDep the external reader is connected and wrapped for SWP access. The card
			// chosen here is not used again in this class.
			reader.connect();
			card = SwpCardManager.getInstance(reader);
		}else{
			card = NfcCardOperator.getInstance(isoDep);
		}
		
		//交易代码
		transCode = "00";
		//密码后台密钥默认01
		keyType = "01";
		//商户号
		merchantNo = "999300000000";
  	    //交易类型
  	    transType = "02";
		//SP代码
		orgCode = "9993";
		//系统代码
		sysCode = "990003";
		
		//当前时间
		Date date = new Date();
		// The pattern gives 14 digits, so substring(0,8) yields the yyyyMMdd part and
		// substring(8,14) the HHmmss part used in the request.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        dateTime = formatter.format(date);
        // txTime is a copy of the full timestamp and is not read again in this class.
        txTime = dateTime;
        LogUtils.log(logTag,"dateStr:" + dateTime);
        //截取系统时间
        datePart = dateTime.substring(0,8);
        timePart = dateTime.substring(8,14);
		
	}

	@Override
	protected void onPostExecute(String result){
		// sendResult is empty in this class, so after the background work nothing more is sent.
		// All messages come from doInBackground.
		sendResult(result);
	}

	protected void sendResult(String result){
	}

	@Override
	protected void onPreExecute() {
		handler.sendEmptyMessage(0);
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		onProgress(values);
	}

}
