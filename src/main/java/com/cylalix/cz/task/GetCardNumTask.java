/*
 * Reads the card number in the background and reports it to the handler. readCardNum picks the
 * channel: with no IsoDep it connects the NfcReader device and uses SwpCardManager, otherwise it
 * wraps the IsoDep in NfcCardOperator. Both channels read with the command held in
 * AppConfig.selectPseApdu. A failure sends code 15, a non-null number is sent as code 16's obj
 * after execution, and a null number without an exception sends nothing.
 */
package com.cylalix.cz.task;

import android.content.Context;
import android.nfc.tech.IsoDep;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.device.reader.sdk.api.NfcReader;
import com.cylalix.cz.card.CardOperate;
import com.cylalix.cz.card.NfcCardOperator;
import com.cylalix.cz.card.SwpCardManager;
import com.cylalix.cz.state.AppConfig;
import com.cylalix.cz.util.LogUtils;

import java.io.IOException;

public class GetCardNumTask extends AsyncTask<Integer, Integer, String> {
	private final String logTag = "GetCardNumAsyncTask";
	private NfcReader device;
	private IsoDep isoDep;
	private CardOperate reader;
	private Handler handler;
	private String cardNum = null;

	public GetCardNumTask(Context context, Handler handler,
			NfcReader device, IsoDep isoDep) {
		this.handler = handler;
		this.device = device;
		this.isoDep = isoDep;
	}

	@Override
	protected void onPreExecute() {
	}

	@Override
	protected String doInBackground(Integer... params) {
		return readCardNumInBackground(params);
	}

	private void readCardNum() throws IOException {
		// device must be non-null whenever isoDep is null; otherwise connect throws and the
		// failure path sends code 15.
		if (isoDep == null) {
			device.connect();
			reader = SwpCardManager.getInstance(device);
		} else {
			reader = NfcCardOperator.getInstance(isoDep);
		}

		cardNum = reader.readCardNo(AppConfig.selectPseApdu);
		LogUtils.log(logTag, "cardNum:" + cardNum);
	}

	protected String readCardNumInBackground(Integer... params) {
		try {
			readCardNum();
		} catch (Exception e) {
			e.printStackTrace();
			handler.sendEmptyMessage(15);
		}
		return cardNum;
	}

	protected void onCardNumResult(String paramString) {
		if (cardNum != null) {
			Message msg = new Message();
			msg.what = 16;
			msg.obj = cardNum;
			handler.sendMessage(msg);
		}
	}

	@Override
	protected void onPostExecute(String paramString) {
		onCardNumResult(paramString);
	}

	protected void onProgress(Integer... values) {
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		onProgress(values);
	}

}
