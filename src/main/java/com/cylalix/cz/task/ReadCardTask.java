/*
 * Reads both card number and balance in the background and returns them to the handler under the
 * caller-chosen message code resultWhat. readCard chooses between the SWP device and the IsoDep
 * channel the same way GetCardNumTask does, then reads with AppConfig.selectPseApdu. The number is
 * copied to the shared AppConfig.cardNum as soon as it is read, before the balance read. It
 * therefore stays set even if the balance step then fails.
 */
package com.cylalix.cz.task;

import android.content.Context;
import android.nfc.tech.IsoDep;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.device.reader.sdk.api.NfcReader;
import com.cylalix.cz.card.CardOperate;
import com.cylalix.cz.card.NfcCardOperator;
import com.cylalix.cz.card.SwpCardManager;
import com.cylalix.cz.state.AppConfig;
import com.cylalix.cz.util.LogUtils;

import java.io.IOException;

public class ReadCardTask extends AsyncTask<Integer, Integer, String> {
	private final String logTag = "BzAsyncTask";
	private NfcReader device;
	private IsoDep isoDep;
	private CardOperate reader;
	private Handler handler;
	private int resultWhat = -1;
	private String cardNum = null;
	private String cardBalance = null;

	public ReadCardTask(Context context, Handler handler,
			NfcReader device, IsoDep isoDep, int resultWhat) {
		this.handler = handler;
		this.device = device;
		this.isoDep = isoDep;
		this.resultWhat = resultWhat;
	}

	@Override
	protected void onPreExecute() {
	}

	@Override
	protected String doInBackground(Integer... params) {
		return readCardInBackground(params);
	}

	private void readCard() throws IOException {
		if (isoDep == null) {
			device.connect();
			reader = SwpCardManager.getInstance(device);
		} else {
			reader = NfcCardOperator.getInstance(isoDep);
		}

		cardNum = reader.readCardNo(AppConfig.selectPseApdu);
		LogUtils.log(logTag, "cardNum:" + cardNum);
		AppConfig.cardNum = cardNum;
		cardBalance = reader.getBalance(AppConfig.selectPseApdu);
		LogUtils.log(logTag, "cardBalance:" + cardBalance);
	}

	protected String readCardInBackground(Integer... params) {
		try {
			readCard();
		} catch (Exception e) {
			e.printStackTrace();
			// Clearing cardNum stops onCardResult from sending a result after a failure that
			// happened before the balance was read. That leaves code 4 as the only message.
			cardNum = null;
			handler.sendEmptyMessage(4);
		}
		return null;
	}

	protected void onCardResult(String paramString) {
		// Either value alone is enough to send a message. The Bundle keys are "cardNum" and
		// "cardBalance", and a missing value is put as null.
		if (cardNum != null || cardBalance != null) {
			Message msg = new Message();
			msg.what = resultWhat;
			Bundle bundle = new Bundle();
			bundle.putString("cardNum", cardNum);
			bundle.putString("cardBalance", cardBalance);
			msg.setData(bundle);
			handler.sendMessage(msg);
		}
	}

	@Override
	protected void onPostExecute(String paramString) {
		onCardResult(paramString);
	}

	protected void onProgress(Integer... values) {
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		onProgress(values);
	}

}
