/*
 * Implements the same card contract through an NfcReader, whose transmit takes and returns hex
 * strings directly. The command chains match the IsoDep operator: init APDU, select with
 * 00A4000002DF01, then the operation's command, each step gated on a reply ending in 9000. No
 * connect or close step appears here, so the reader's session is handled outside this class.
 */
package com.cylalix.cz.card;

import com.device.reader.sdk.api.NfcReader;
import com.cylalix.cz.util.HexBalanceUtils;
import com.cylalix.cz.util.LogUtils;

public class SwpCardManager implements CardOperate {
	private NfcReader operator;

	private static SwpCardManager instance = null;

	private SwpCardManager(NfcReader operator) {
		this.operator = operator;
	}

	public static SwpCardManager getInstance(NfcReader operator) {
		// Created once; later calls return the existing manager and ignore the reader they pass.
		if (instance == null) {
			instance = new SwpCardManager(operator);
		}

		return instance;
	}

	/**
	 * Passes the string straight through with no hex conversion or case change, so callers see
	 * exactly what the reader returns.
	 */
	public String transmit(String apdu) {
		String res = operator.transmit(apdu);

		return res;
	}

	@Override
	public String sendRecharge(String initApdu,String dateTime, String mac) {
		// Builds the same recharge command as the IsoDep operator and returns the reply as is.
		String apdu = "805200000b" + dateTime + mac;
		String apduRe = transmit(apdu);

		return apduRe;
	}

	@Override
	public String sendDebit(String initApdu,String keyIndex, String amount, String terminalId) {
		String apduRe = null;
		apduRe = transmit(initApdu);
		if(apduRe.endsWith("9000")){
			apduRe = transmit("00A4000002DF01");
			if(apduRe.endsWith("9000")){
				apduRe = transmit("0020000003951246");
			}
			// A failed select leaves its reply in apduRe, so this check fails too and the debit
			// command is not sent.
			if(apduRe.endsWith("9000")){
				apduRe = transmit("805000020b" + keyIndex + amount + terminalId);
			}
		}

		return apduRe;
	}

	@Override
	public String getBalance(String initApdu) {
		String balance = null;
		String initRes = transmit(initApdu);
		if(initRes.endsWith("9000")){
			String selectApp05 = transmit("00A4000002DF01");
			LogUtils.log("SwpSimCardManager", "selectApp response: " + selectApp05);
			if(selectApp05.endsWith("9000")){
				String responseBalance = transmit("805C000204");
				LogUtils.log("SwpSimCardManager", "getBalance response: " + responseBalance);
				// The balance is assigned and returned at the end, so any failed step gives null.
				if(responseBalance.endsWith("9000")){
					balance = HexBalanceUtils.convertHexBalanceTrimmed(responseBalance);
				}
			}
		}

		return balance;
	}

	@Override
	public String readCardNo(String initApdu) {
		String cardNo = null;
		String initRes = transmit(initApdu);
		if (null != initRes) {
			if (initRes.endsWith("9000")) {
				String apdu1 = "00A4000002DF01";
				String res = transmit(apdu1);
				if(res.endsWith("9000")){
					String apdu2 = "00b0950008";
					res = transmit(apdu2);
					// Drops the last four characters, the status word, from the read reply.
					cardNo = res.substring(0, res.length() - 4);
				}

			}
		}

		return cardNo;
	}

	@Override
	public String readCardInfo(String initApdu) {
		String cardInfo = null;
		String initRes = transmit(initApdu);
		if (initRes.endsWith("9000")) {
			String apdu1 = "00A4000002DF01";
			String res = transmit(apdu1);
			if(res.endsWith("9000")){
				String apdu2 = "00b0950a0a";
				res = transmit(apdu2);
				// Same trimming as the card number: the status word is cut off the read reply.
				cardInfo = res.substring(0, res.length() - 4);
			}

		}

		return cardInfo;
	}

	@Override
	public String readRecords(String initApdu) {
		String recordStrs = "";
		String initRes = transmit(initApdu);
		if (null != initRes) {
			if (initRes.endsWith("9000")) {
				String apdu1 = "00A4000002DF01";
				String res = transmit(apdu1);
				if(res.endsWith("9000")){
					String apdu2 = "0020000003951246";
					res = transmit(apdu2);
					if(null != res && res.endsWith("9000")){
						int i;
						for (i = 1; i <= 10; i++) {
							try {
								// Same loop as the IsoDep operator but without toUpperCase, so the
								// 6C and 6A83 tests match only uppercase replies.
								apdu2 = (i != 10) ? "00B20" + i + "C417" : "00B20AC417";
								res = transmit(apdu2);
								// 6Cxx: wrong length, retry with the length the card reports
								if (res.subSequence(0, 2).equals("6C")) {
									if(i != 10){
										apdu2 = "00B20" + i + "C4" + res.substring(2, 4);
									}else{
										apdu2 = "00B20AC4" + res.substring(2, 4);
									}
									System.out.println("queryApdu:" + apdu2);
									res = transmit(apdu2);
									System.out.println("res:" + res);
								}
								if(res.substring(res.length() - 4, res.length()).equals("9000") || res.equals("6A83")){
									// 6A83: record not found, no more records
									if(res.equals("6A83")){
										i--;
										recordStrs = recordStrs + "" + " ";
										break;
									}
									recordStrs = recordStrs + res + " ";
								}else{
									// Another status returns 01 at once; this class holds no
									// connection, so there is nothing to close.
									return "01";
								}
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
						// The count prefix is returned directly here, so the final return is
						// reached only when a setup step fails, giving an empty string.
						if(i < 10){
							return "000" + i + recordStrs;
						}else {
							return "000A" + recordStrs;
						}
					}

				}

			}
		}

		return recordStrs;
	}
}
