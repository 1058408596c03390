/*
 * Reads the card number and balance on a worker thread and passes them to the caller's Handler on
 * the main thread. The card is reached through the reader SDK when no IsoDep tag was given, else
 * through the tag. readCard fills the two fields, and sendResult, run from onPostExecute, chooses
 * the message from those fields alone, since the task's result is always null.
 */
package com.cylalix.cz.task;

import android.content.Context;
import android.nfc.tech.IsoDep;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import com.device.reader.sdk.api.NfcReader;
import com.cylalix.cz.card.CardOperate;
import com.cylalix.cz.card.NfcCardOperator;
import com.cylalix.cz.card.SwpCardManager;
import com.cylalix.cz.state.AppConfig;
import com.cylalix.cz.util.LogUtils;

public class ReadCardBalanceTask extends AsyncTask<Integer, Integer, String>{
	Handler handler;
	NfcReader reader;
	private IsoDep isoDep;
	private final String logTag = "QueryBalanceCzAsyncTask";
	CardOperate card;
	Context context;
	private String cardNum = null;
	private String cardBalance = null;
	
	public ReadCardBalanceTask(Context context, Handler handler, NfcReader reader, IsoDep isoDep){
		this.context = context;
		this.handler = handler;
		this.reader = reader;
		this.isoDep = isoDep;
	}
	
	@Override
	protected String doInBackground(Integer... params) {
		try {
			//读卡
			readCard();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Both reads use the same select APDU from AppConfig. If readCardNo throws, the balance read
	 * is skipped, so cardBalance stays null and sendResult reports a failure.
	 */
	private void readCard() throws IOException{
		// The reader path needs connect before SwpCardManager can reach the card; the IsoDep path
		// goes straight to NfcCardOperator.
		if(isoDep == null){
			reader.connect();
			card = SwpCardManager.getInstance(reader);
		}else{
			card = NfcCardOperator.getInstance(isoDep);
		}
		//获取卡号
		cardNum = card.readCardNo(AppConfig.selectPseApdu);
		LogUtils.log(logTag, "cardNum:" + cardNum);
		//余额查询
		cardBalance =  card.getBalance(AppConfig.selectPseApdu);
		LogUtils.log(logTag, "cardBalance:" + cardBalance);
	}
	
	protected void onProgress(Integer... progress) {
		
	}


	@Override
	protected void onPostExecute(String result){
		sendResult(result);
	}

	protected void sendResult(String result){
		// A balance of "-1.0" counts as a failed read, just like a missing value, and sends the
		// empty message 15 instead of message 3 with "cardNum" and "cardBalance".
		if (cardNum != null && cardBalance != null && !cardBalance.equals("-1.0")) {
			Message msg = new Message();
			msg.what = 3;
			Bundle bundle = new Bundle();//存放数据
			bundle.putString("cardNum", cardNum);
	        bundle.putString("cardBalance", cardBalance);
	        msg.setData(bundle);
			handler.sendMessage(msg);
		}else {
			handler.sendEmptyMessage(15);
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
