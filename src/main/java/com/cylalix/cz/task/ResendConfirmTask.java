/*
 * Sends again, on a worker thread, the load confirmations held in the local ConfirmDao table.
 * RequestBuilder turns each stored TradeRecord into a confirm request, which is posted over HTTP.
 * A record is deleted only when the reply has status 200 and a JSON "result" of "00", so refused
 * or unanswered records stay for the next run. Nothing is reported back to any screen, because
 * sendResult is empty.
 */
package com.cylalix.cz.task;

import android.content.Context;
import android.os.AsyncTask;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import com.cylalix.cz.db.ConfirmDao;
import com.cylalix.cz.model.TradeRecord;
import com.cylalix.cz.util.HttpUtils;
import com.cylalix.cz.util.LogUtils;

public class ResendConfirmTask extends AsyncTask<Integer, Integer, String>{
	private final String logTag = "ReadNoConfirmFromDbAsyncTask....";
	Context context;
	/**
	 * The loop reuses these fields for each record in turn, so after a run they hold the last
	 * record read.
	 */
	String rechargeId = null;
	String cardNo = null;
	String qcResult = null;
	String tac = null;
	String onlineCounter = null;
	String balance = null;
	List<TradeRecord> rechargeRecords;
	
	public ResendConfirmTask(Context context){
		this.context = context;
	}
	
	@Override
	protected String doInBackground(Integer... params) {
		//查询数据库是否有数据
		rechargeRecords = ConfirmDao.queryAll(context);
		LogUtils.log(logTag,"服务器未收到充值确认报文条数:" + rechargeRecords.size());
		if (rechargeRecords != null || rechargeRecords.size() != 0) {
			// One try covers the whole loop. A JSON or I/O failure on one record ends the run, and
			// the records after it wait for the next run.
			try {
				//遍历充值记录
				for (int i = 0; i < rechargeRecords.size(); i++) {
					//充值数据
					TradeRecord tradeRecord = rechargeRecords.get(i);
					rechargeId = tradeRecord.getTradeType();//充值流水号
					cardNo = tradeRecord.getTradeMoney();//卡号
					qcResult = tradeRecord.getTradeDay();//圈存结果
					tac = tradeRecord.getTradeTime();//TAC
					onlineCounter = tradeRecord.getTerminalId();//联机交易序号
					balance = tradeRecord.getTradeNo();//卡余额
					
					//执行充值确认
					String confir = RequestBuilder.buildConfirmRequest(rechargeId, qcResult, tac, onlineCounter, balance);
					LogUtils.log(logTag,"充值确认报文:" + confir);
					HttpResponse confirResponse = HttpUtils.sendRequest("http://203.0.113.10:8080/LoadingInAir/interface4mobile", confir);
					if (confirResponse.getStatusLine().getStatusCode() == 200) {
						String confirJsonRes = EntityUtils.toString(confirResponse.getEntity(), "utf-8");
						LogUtils.log(logTag,"充值确认报文返回buildCzJsonConfirmRes:" + confirJsonRes);
						//充值确认成功后，从数据库删除该条记录
						if (rechargeId != null && "00".equals(new JSONObject(confirJsonRes).optString("result"))) {
							ConfirmDao.deleteRecord(ConfirmDao.getDatabase(context), rechargeId);
						}
					}//end if
				}//end for
			} catch (JSONException e) {
				e.printStackTrace();
			} 
			catch (ClientProtocolException e) {
				e.printStackTrace();
			} 
			catch (IOException e) {
				e.printStackTrace();
			}
		}//end if
		return null;
	}
	
	protected void onProgress(Integer... progress) {
		
	}


	@Override
	protected void onPostExecute(String result){
		sendResult(result);
	}

	protected void sendResult(String result){
		
	}

	@Override
	protected void onPreExecute() {

	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		onProgress(values);
	}

}
