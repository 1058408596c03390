/*
 * Reads a card through either the IsoDep or the external reader and, when a trade amount is given,
 * sends a debit command. The hex reply is split into balance, online sequence, random, algorithm
 * mark, ROM and mac1. Results travel through fields: doInBackground always returns null, and
 * sendResult then runs on the main thread and posts message 16 with a Bundle only when every
 * needed field was filled. Any exception while reading sends message 15.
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
import com.cylalix.cz.util.HexBalanceUtils;
import com.cylalix.cz.util.LogUtils;

public class NfcPasswordTask extends AsyncTask<Integer, Integer, String>{
	Handler handler;
	NfcReader reader;
	private IsoDep isoDep;
	private CardOperate card;
	private final String logTag = "GetModifyZhbPwdDataAsyncTask";
	private String cardNum = null;
	private String merchantNo = null;
	private String cardIccid = null;
	/**
	 * This starts as the fixed value "01" for the debit command and is then overwritten with two
	 * characters from the reply.
	 */
	private String cardRandom;//随机数
	//mac1指令
	private String cardRom = null;
	private String cardOnlineSeq = null;
	private String balanceHex = null;
	private String tradeMoney = null;
	/**
	 * This is the amount in cents, computed and logged only. The debit itself uses tradeMoneyHex.
	 */
	private int tradeAmount;
	private int balance;
	private String tradeMoneyHex = null;
	private String arithMarks = null;
	private String mac1 = null;
	
	/**
	 * The context is not kept. tradeMoney is read as whole units and converted to cents later.
	 */
	public NfcPasswordTask(Context context, Handler handler, NfcReader reader, IsoDep isoDep, String tradeMoney){
		this.handler = handler;
		this.reader = reader;
		this.isoDep = isoDep;
		this.tradeMoney = tradeMoney;
	}
	
	@Override
	protected String doInBackground(Integer... params) {
		try {
			//读卡
			readCard();
		} catch (Exception e) {
			handler.sendEmptyMessage(15);
			e.printStackTrace();
		}
		// The return value carries nothing. sendResult checks the fields instead.
		return null;
	}
	
	private void readCard() throws IOException{
		if(isoDep == null){
			reader.connect();
			card = SwpCardManager.getInstance(reader);
		}else{
			card = NfcCardOperator.getInstance(isoDep);
		}
		//获取卡号
		cardNum = card.readCardNo(AppConfig.selectPseApdu);
		LogUtils.log(logTag, "cardNum:" + cardNum);
		//读全文件
		cardIccid =  card.readCardInfo(AppConfig.selectPseApdu);
		LogUtils.log(logTag, "CardIccid:" + cardIccid);
		//随机数
  	    cardRandom = "01";
		//商户号
  	    merchantNo = "999300000000";
  	    // If tradeMoney is null or empty the debit is skipped and the reply fields stay null, so
  	    // sendResult posts no message at all.
  	    if (tradeMoney != null && tradeMoney.length() != 0) {
  	    	// A value such as "1.5" makes parseInt throw, which is caught and reported as 15. The
  	    	// value "12" gives 1200.
  	    	tradeAmount = (Integer.parseInt(tradeMoney));
  	    	tradeAmount *= 100;
  	    	// tradeMoneyHex is the same cent amount, from Long.parseLong(tradeMoney) * 100, passed
  	    	// through HexBalanceUtils.toPaddedHex with width 8.
  	    	LogUtils.log(logTag, "tradeMoneyInt:"+ tradeAmount);
  	        //转十六进制
  	        tradeMoneyHex = HexBalanceUtils.toPaddedHex(Long.parseLong(tradeMoney) * 100, 8);
  	        //MAC1指令
  	        String debitInfo = card.sendDebit(AppConfig.selectPseApdu, cardRandom, tradeMoneyHex, merchantNo);
  	        //截取余额
  	        balanceHex = debitInfo.substring(0, 8);
  	        // The debit reply is read by fixed positions: [0,8) balance, [8,12) online sequence,
  	        // [12,16) random and algorithm mark, [16,24) ROM, [24,32) mac1. A reply shorter than
  	        // 32 characters throws here and is reported as 15.
  	        LogUtils.log(logTag, "balanceHexStr:" + balanceHex);
  	        // The balance is read as base 16, so "000003E8" gives 1000. A value above 7FFFFFFF
  	        // makes parseInt throw.
  	        balance = Integer.parseInt(balanceHex, 16);
  	        LogUtils.log(logTag, "balanceInt:" + balance);
  	        //联机交易序号
  	        cardOnlineSeq = debitInfo.substring(8, 12);
  	        LogUtils.log(logTag, "cardOnlineSeq:" + cardOnlineSeq);
  	        // The card's random value replaces the "01" sent earlier. It is not placed in the
  	        // Bundle.
  	        cardRandom = debitInfo.substring(12, 14);
  	        //算法标识
  	        arithMarks = debitInfo.substring(14, 16);
  	        LogUtils.log(logTag, "arithMarks:" + arithMarks);
  	        //卡rom
  	        cardRom = debitInfo.substring(16, 24);
  	        LogUtils.log(logTag, "cardRom:" + cardRom);
  	        //mac1
  	        mac1 = debitInfo.substring(24, 32);
  	        LogUtils.log(logTag, "mac1:" + mac1);
  	    }
	}
	
	protected void onProgress(Integer... progress) {
		
	}


	@Override
	protected void onPostExecute(String result){
		sendResult(result);
	}

	protected void sendResult(String result){
		// All of these are only non-null after the debit branch finishes. Otherwise the handler
		// receives nothing from this method.
		if (cardNum != null && cardIccid != null && balanceHex != null &&
				cardOnlineSeq != null && arithMarks != null &&
				cardRom != null && mac1 != null) {
			Bundle bundle = new Bundle();//存放数据
	        bundle.putString("tradeMoney", tradeMoney);
	        bundle.putString("cardNum", cardNum);
	        // cardIccid is stored under the key "cardAppSeq". The balance is passed as the raw
	        // 8-digit hex string, not as the parsed int.
	        bundle.putString("cardAppSeq", cardIccid);
	        bundle.putString("cardBalance", balanceHex);
	        bundle.putString("cardOnlineSeq", cardOnlineSeq);
	        bundle.putString("arithMarks", arithMarks);
	        bundle.putString("cardRom", cardRom);
	        bundle.putString("mac1", mac1);
			Message msg = new Message();
			msg.what = 16;
			msg.setData(bundle);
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
