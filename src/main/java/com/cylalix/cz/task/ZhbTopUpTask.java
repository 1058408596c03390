/*
 * Loads money from a server-held account onto a card in one background pass and reports each
 * outcome to a Handler. readCard opens the card through either the external reader or IsoDep and
 * issues a debit-initialise command. It then fills the shared fields (card number, ICCID, amount,
 * online sequence, random, MAC1, date and time) that every later request reads. topUpInBackground
 * must call readCard first, then checks the account balance, sends the charge request, and writes
 * the returned MAC2 to the card. sendConfirm then reuses cardReader, amountHex, writeResult and
 * transId from those steps to report the result. Handler codes are 0 at start, 1 with a Bundle
 * after a successful write, 2 with text on refusal, and 3, 4 or 5 on exceptions.
 */
package com.cylalix.cz.task;

import android.content.Context;
import android.nfc.tech.IsoDep;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import com.device.reader.sdk.api.NfcReader;
import com.cylalix.cz.card.CardOperate;
import com.cylalix.cz.card.NfcCardOperator;
import com.cylalix.cz.card.SwpCardManager;
import com.cylalix.cz.db.ConfirmDao;
import com.cylalix.cz.state.AppConfig;
import com.cylalix.cz.util.HexBalanceUtils;
import com.cylalix.cz.util.HttpUtils;
import com.cylalix.cz.util.LogUtils;

public class ZhbTopUpTask extends AsyncTask {

	
	Handler handler;
	private Context context;
	
	private String timestamp = "";
	private String txType = "";
	private String cardNum = "";
	private String password = "";
	private String merchantCode = "";
	private String cardIccid = "";
	private String cardRom = "";
	private String cardOnlineSeq = "";
	private String balanceHex = "";
	private String tradeMoney = "";
	private String amountHex = "";
	private String stepFlag = "";
	private String cardStatus = "";
	private String arithMarks = "";
	private String mac1 = "";
	private String orgCode = "";
	private String serviceCode = "";
	private String tradeDate = "";
	private String tradeTime = "";
	private String errorDescription;
	private String tradeDateTime;
	
	/**
	 * Set by sendConfirm and sent in the confirmation; writeCmd stays "" unless the write
	 * succeeded.
	 */
	String resultFlag = "";
	String writeCmd = "";

	private String transId = "";
	private String tradeMoneyCents;
	private String writeResult;
	NfcReader nfcDevice;
	private IsoDep isoDep;
	CardOperate cardReader;
	private double tradeMoneyDouble;
	private double groupAccountBalance;
	private int balanceInt;
	private String resultCode = null;
	
	private final String logTag="ZhbAsyncTask";

	/**
	 * A null isoDep selects the external nfcDevice path in readCard; transId, cardNum and the
	 * other trade fields stay at their defaults until readCard and the server replies fill them.
	 */
	public ZhbTopUpTask(Context context, Handler handler, NfcReader nfcDevice,
			IsoDep isoDep, String password, String tradeMoney) {
		this.context = context;
		this.handler = handler;
		this.nfcDevice = nfcDevice;
		this.password = password;
		this.tradeMoney = tradeMoney;
		this.isoDep = isoDep;
	}

	private void readCard() throws IOException {

		if (isoDep == null) {
			nfcDevice.connect();
			cardReader = SwpCardManager.getInstance(nfcDevice);
		} else {
			cardReader = NfcCardOperator.getInstance(isoDep);
		}

		txType = "03";

		cardNum = cardReader.readCardNo(AppConfig.selectPseApdu);
		LogUtils.log(logTag, "cardNum:" + cardNum);
		cardIccid = cardReader.readCardInfo(AppConfig.selectPseApdu);
		LogUtils.log(logTag, "CardIccid:" + cardIccid);
		cardStatus = "01";
		merchantCode = "999300000000";
		// With an empty or null tradeMoney the debit step is skipped and tradeMoneyCents stays
		// null. The later parseDouble then throws a NullPointerException, which reaches the
		// handler as code 5.
		if (tradeMoney != null && tradeMoney.length() != 0) {
			tradeMoneyDouble = Double.parseDouble(tradeMoney);
			LogUtils.log(logTag, "tradeMoneyDouble以元为单位:" + tradeMoneyDouble);

			// The "#" pattern rounds to a whole number of cents, so "12.5" becomes 1250.0 and then
			// "1250", which is passed on with width 8.
			DecimalFormat df = new DecimalFormat("#");
			tradeMoneyCents = df.format(tradeMoneyDouble * 100);
			LogUtils.log(logTag, "tradeMoneyStrDecimalFormat以分为单位:"
					+ tradeMoneyCents);

			amountHex = HexBalanceUtils.toPaddedHex(
					Long.parseLong(tradeMoneyCents), 8);
			String sendDebitRes = cardReader.sendDebit(AppConfig.selectPseApdu,
					cardStatus, amountHex, merchantCode);
			// Response layout: balance(8) | online seq(4) | key version(2) | algorithm(2) | random(8) | MAC1(8)
			balanceHex = sendDebitRes.substring(0, 8);
			LogUtils.log(logTag, "balanceHexStr:"
					+ balanceHex);

			// The hex balance is read as base 16, so "000003E8" gives 1000. A response shorter
			// than 32 characters makes the substrings throw, which is reported as code 5.
			balanceInt = Integer.parseInt(balanceHex, 16);
			LogUtils.log(logTag, "balanceInt:"
					+ balanceInt);

			cardOnlineSeq = sendDebitRes.substring(8, 12);
			LogUtils.log(logTag, "cardOnlineSeq:" + cardOnlineSeq);
			cardStatus = sendDebitRes.substring(12, 14);
			arithMarks = sendDebitRes.substring(14, 16);
			LogUtils.log(logTag, "arithMarks:" + arithMarks);
			cardRom = sendDebitRes.substring(16, 24);
			LogUtils.log(logTag, "cardRom:" + cardRom);
			mac1 = sendDebitRes.substring(24, 32);
			LogUtils.log(logTag, "mac1:" + mac1);

		}
		stepFlag = "02";
		orgCode = "9993";
		serviceCode = "990003";
		Date date = new Date();
		// This single 14-character stamp serves as timestamp, as the date and time fields (the
		// first 8 and the last 6 characters), and as the time passed to sendRecharge.
		tradeDateTime = new SimpleDateFormat("yyyyMMddHHmmss").format(date);
		timestamp = tradeDateTime;
		LogUtils.log(logTag, "dateStr:" + tradeDateTime);

		tradeDate = tradeDateTime.substring(0, 8);
		tradeTime = tradeDateTime.substring(8, 14);
	}

	/**
	 * Never sends a handler message; the user has already been told of success. With flag "1", the
	 * command is re-issued so the confirmation carries the card's post-write online sequence and
	 * balance. With "0", it carries the values from readCard and an empty writeCmd. Only an
	 * IOException, including a failed connection, stores the confirmation through ConfirmDao;
	 * other failures are only printed.
	 */
	private void sendConfirm(String resultFlag) {
		try {
			this.resultFlag = resultFlag;
			if (this.resultFlag.equals("1")) {
				// Re-read the online sequence and balance after the card was written
				String sendDebitRes = cardReader.sendDebit(
						AppConfig.selectPseApdu, cardStatus, amountHex,
						merchantCode);
				cardOnlineSeq = sendDebitRes.substring(8, 12);
				LogUtils.log(logTag, "cardOnlineSeq:" + cardOnlineSeq);
				balanceHex = cardReader.getBalance(AppConfig.selectPseApdu);

				// Drops the 4-character status word, so a write response ending in "9000" is sent
				// without it.
				writeCmd = writeResult.substring(0, writeResult.length() - 4);
			}
			String confirmRequest = RequestBuilder.buildConfirmRequest(transId,
					resultFlag, writeCmd, cardOnlineSeq, balanceHex);
			LogUtils.log(logTag, "账户宝充值确认报文:" + confirmRequest);
			HttpResponse zhbConfirmRes = HttpUtils.sendRequest(
					"http://203.0.113.10:8080/LoadingInAir/interface4mobile", confirmRequest);
			if (zhbConfirmRes.getStatusLine().getStatusCode() == 200) {
				String zhbConfirmXmlRes = EntityUtils.toString(
						zhbConfirmRes.getEntity(), "utf-8");
				LogUtils.log(logTag, "账户宝充值确认报文返回buildCzJsonConfirmRes:"
						+ zhbConfirmXmlRes);
			}

		} catch (ClientProtocolException e) {
			LogUtils.log(logTag, "ClientProtocolException");
			e.printStackTrace();
		} catch (JSONException e) {

			e.printStackTrace();
		} catch (IOException e) {
			// Keep the confirmation locally so it can be sent later
			ConfirmDao.saveRecord(context, transId, cardNum, resultFlag,
					writeCmd, cardOnlineSeq, balanceHex);
			LogUtils.log(logTag, "IOException");
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();

		}
	}


	/**
	 * Always returns null, so onTopUpResult gets nothing; all results travel through the handler.
	 * A non-200 reply at any stage sends no further handler message.
	 */
	protected String topUpInBackground(Integer... params) {
		try {

			readCard();

			String zhbBalanceQueryRequest = RequestBuilder.buildAuthRequest(
					"00", cardNum, password, orgCode, serviceCode,
					tradeDateTime);
			LogUtils.log(logTag, "账户宝余额查询：" + zhbBalanceQueryRequest);

			HttpResponse zhbBalanceRes = HttpUtils.sendRequest(
					"http://203.0.113.10:8080/LoadingInAir/interface4mobile", zhbBalanceQueryRequest);
			if (zhbBalanceRes.getStatusLine().getStatusCode() == 200) {
				String zhbBalanceXmlRes = EntityUtils.toString(
						zhbBalanceRes.getEntity(), "utf-8");
				LogUtils.log(logTag, "zhbBalanceXmlRes:" + zhbBalanceXmlRes);

				JSONObject jsonObject = new JSONObject(zhbBalanceXmlRes);
				resultCode = jsonObject.getString("result");

				if (resultCode != null && resultCode.equals("00")) {
					String zhbBalance = jsonObject.getString("groupaccount");
					groupAccountBalance = Double.parseDouble(zhbBalance);
					LogUtils.log(logTag, "zhbBalanceDouble分为单位: "
							+ groupAccountBalance);
					// Both values are compared as cents and the test is strict. A groupaccount of
					// "5000" allows a "12.5" top-up (1250 cents), but an account holding exactly
					// the amount is refused with message 2.
					if ((groupAccountBalance > 0)
							&& groupAccountBalance > Double
									.parseDouble(tradeMoneyCents)) {

						// The balance goes as a decimal string of balanceInt, while the amount
						// goes in its original form from tradeMoney rather than in cents.
						String czRequest = RequestBuilder.buildChargeRequest(
								txType, cardNum, password, merchantCode,
								cardIccid, cardRom, cardOnlineSeq,
								balanceInt+"", tradeMoney, stepFlag, cardStatus,
								arithMarks, mac1, orgCode, serviceCode,
								tradeDate, tradeTime);
						LogUtils.log(logTag, "账户宝充值报文：" + czRequest);

						HttpResponse zhbCzRes = HttpUtils.sendRequest(
								"http://203.0.113.10:8080/LoadingInAir/interface4mobile", czRequest);
						if (zhbCzRes.getStatusLine().getStatusCode() == 200) {
							String zhbCzXmlRes = EntityUtils.toString(
									zhbCzRes.getEntity(), "utf-8");
							LogUtils.log(logTag, "zhbCzXmlRes:"
									+ zhbCzXmlRes);

							if (zhbCzXmlRes != null) {
								JSONObject jsonObject2 = new JSONObject(
										zhbCzXmlRes);

								String dateStr2 = jsonObject2
										.getString("processtime");
								LogUtils.log(logTag, "tradeDateTime:" + dateStr2);

								transId = jsonObject2.getString("transidh");
								String mac2 = jsonObject2.getString("mac2");
								LogUtils.log(logTag, "mac2:" + mac2);
								if (mac2 != null && dateStr2 != null) {
									writeResult = cardReader.sendRecharge(
											AppConfig.selectPseApdu,
											tradeDateTime, mac2);
									LogUtils.log(logTag, "res8052:" + writeResult);
									// Only a response ending in "9000" counts as written. Any
									// other response sends neither a handler message nor a
									// confirmation.
									if (writeResult != null
											&& writeResult.endsWith("9000")) {
										LogUtils.log(logTag, "写卡成功!");
										String balanceHexStr = cardReader
												.getBalance(AppConfig.selectPseApdu);

										Message msg = new Message();
										Bundle data = new Bundle();
										data.putString("cardBalance",
												balanceHexStr);

										data.putString("tradeDateTime",
												tradeDateTime);

										data.putString("tradeMoneyStr",
												tradeMoney);

										msg.setData(data);
										msg.what = 1;
										// Success is posted before the confirmation round trip, so
										// the UI update does not wait on sendConfirm's network
										// call.
										handler.sendMessage(msg);
										sendConfirm("1");
									}
								} else {
									sendConfirm("0");
								}
							}
						}
					} else {
						Message msg = new Message();
						msg.obj = "账户宝余额不足,充值失败!";
						msg.what = 2;
						handler.sendMessage(msg);
					}
				} else {
					// The server's description text is shown as message 2, the same code used for
					// insufficient funds.
					errorDescription = jsonObject.getString("description");
					Message msg = new Message();
					msg.obj = errorDescription;
					msg.what = 2;
					handler.sendMessage(msg);
				}
			} else {
				LogUtils.log(logTag, "网络异常!");
			}
		} catch (IllegalArgumentException e) {
			handler.sendEmptyMessage(5);
			e.printStackTrace();
		} catch (IllegalStateException e) {
			handler.sendEmptyMessage(5);
			e.printStackTrace();
		} catch (HttpHostConnectException e) {
			handler.sendEmptyMessage(3);
			e.printStackTrace();
		} catch (IOException e) {
			handler.sendEmptyMessage(5);
			e.printStackTrace();
		} catch (JSONException e) {
			handler.sendEmptyMessage(4);
			e.printStackTrace();
		} catch (Exception e) {
			handler.sendEmptyMessage(5);
			e.printStackTrace();
		}
		return null;
	}

	protected void onTopUpResult(String result) {

	}

	protected void onTopUpProgress(Integer... values) {
	}

	@Override
	protected Object doInBackground(Object... params) {
		return topUpInBackground((Integer[]) params);

	}

	@Override
	protected void onPostExecute(Object result) {
		onTopUpResult((String) result);
	}

	@Override
	protected void onPreExecute() {
		// Code 0 reaches the handler on the UI thread before doInBackground starts.
		handler.sendEmptyMessage(0);
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		onTopUpProgress((Integer[]) values);
	}
}
