/*
 * Implements the card contract over an Android IsoDep tag. transmit turns a hex string into bytes,
 * calls transceive and turns the reply back into hex, and every operation builds on it. Debit,
 * balance and the three reads share one chain: send the caller's init APDU, select with
 * 00A4000002DF01, then send the operation's own command, going on only while each reply ends in
 * 9000. The IsoDep link is shared state: connect closes and reopens it, and sendRecharge sends on
 * whatever link an earlier call left open.
 */
package com.cylalix.cz.card;

import android.annotation.SuppressLint;
import android.nfc.tech.IsoDep;

import com.cylalix.cz.util.HexBalanceUtils;
import com.cylalix.cz.util.LogUtils;

import java.io.IOException;

@SuppressLint("NewApi")
public class NfcCardOperator implements CardOperate {
	private IsoDep isoDep;

	private static NfcCardOperator instance ;

	private NfcCardOperator(IsoDep isoDep) {
		this.isoDep = isoDep;
	}

	public static NfcCardOperator getInstance(IsoDep isoDep) {
		// A new operator is built on every call, so the static instance always wraps the IsoDep
		// passed last.
		instance = new NfcCardOperator(isoDep);

		return instance;
	}

	/**
	 * The last four hex characters of the result are the status word, which callers test with
	 * endsWith("9000"); null comes back only when transceive gives null.
	 */
	public String transmit(String apdu) throws IOException {
		byte[] hexToBytes = HexBalanceUtils.hexToBytes(apdu);
		byte[] transceive = isoDep.transceive(hexToBytes);
		String res = null;
		if (null != transceive) {
			res = HexBalanceUtils.bytesToHex(transceive);
		}

		return res;
	}

	@Override
	public String sendRecharge(String initApdu,String dateTime, String mac) throws IOException {
		// Sent without calling connect(), so it depends on the link an earlier operation left
		// open.
		String apdu = "805200000b" + dateTime + mac;
		LogUtils.log("8052 apdu:", apdu);
		String apduRe = transmit(apdu);
		LogUtils.log("8052 apdu res:", apduRe);
		return apduRe;
	}

	@Override
	public String sendDebit(String initApdu,String keyIndex, String amount, String terminalId) throws IOException {
		String apduRe = null;
		// connect() resets the link first, and null is returned if it fails; the reply from the
		// last command sent is returned, so a caller can read the status of the step that failed.
		if(connect()){
			apduRe = transmit(initApdu);
			if(apduRe.endsWith("9000")){
				apduRe = transmit("00A4000002DF01");
				if(apduRe.endsWith("9000")){
					apduRe = transmit("0020000003951246");
				}
				// This check sits outside the select check, but a failed select leaves its own
				// reply in apduRe, so the debit command is skipped too.
				if(apduRe.endsWith("9000")){
					apduRe = transmit("805000020b" + keyIndex + amount + terminalId);
				}
			}
		}

		return apduRe;
	}

	/**
	 * Closing an open link before reconnecting gives each operation a fresh session; the result
	 * tells callers whether the connect took.
	 */
	public boolean connect() throws IOException {
		if (isoDep.isConnected()) {
			isoDep.close();
		}
		isoDep.connect();

		return isoDep.isConnected();
	}

	@Override
	public String getBalance(String initApdu) throws IOException {
		String balance = null;
		// On success the balance is returned at once, before close(); on any failed step the link
		// is closed and null is returned.
		if(connect()){
			String initRes = transmit(initApdu);
			if(initRes.endsWith("9000")){
				String selectApp05 = transmit("00A4000002DF01");
				LogUtils.log("NfcCardOperateManager", "selectApp response: " + selectApp05);
				if(selectApp05.endsWith("9000")){
					String responseBalance = transmit("805C000204");
					LogUtils.log("NfcCardOperateManager", "getBalance response: " + responseBalance);
					if(responseBalance.endsWith("9000")){
						return HexBalanceUtils.convertHexBalanceTrimmed(responseBalance);
					}
				}
			}
			close();
		}

		return balance;
	}

	public void close() throws IOException {
		isoDep.close();
	}

	@Override
	public String readCardNo(String initApdu) throws IOException {
		String cardNo = null;
		if (connect()) {
			String initRes = transmit(initApdu);
			if (null != initRes) {
				if (initRes.endsWith("9000")) {
					String apdu1 = "00A4000002DF01";
					String res = transmit(apdu1);
					if(res.endsWith("9000")){
						String apdu2 = "00b0950008";
						res = transmit(apdu2);
						// Drops the trailing status word to keep only the data, e.g. reply
						// 0123456789ABCDEF9000 gives 0123456789ABCDEF.
						cardNo = res.substring(0, res.length() - 4);
					}

				}
			}

			close();
		}

		return cardNo;
	}

	@Override
	public String readCardInfo(String initApdu) throws IOException {
		String cardInfo = null;
		// Here the connect result is not checked, and close() runs on every path that returns
		// normally.
		connect();
		String initRes = transmit(initApdu);
		if (initRes.endsWith("9000")) {
			String apdu1 = "00A4000002DF01";
			String res = transmit(apdu1);
			if(res.endsWith("9000")){
				String apdu2 = "00b0950a0a";
				res = transmit(apdu2);
				cardInfo = res.substring(0, res.length() - 4);
			}

		}

		close();

		return cardInfo;
	}

	@Override
	public String readRecords(String initApdu) throws IOException {
		// The result is a four-character count prefix followed by each record reply and a space,
		// "01" when a record read gets another status, or an empty string when a setup step fails.
		String recordStrs = "";
		connect();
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
						// Reads records 1 to 10, writing the record number as one hex digit, so
						// record 3 is sent as 00B203C417 and record 10 as 00B20AC417.
						for (i = 1; i <= 10; i++) {
							try {
								apdu2 = (i != 10) ? "00B20" + i + "C417" : "00B20AC417";
								res = transmit(apdu2).toUpperCase();
								// 6Cxx: wrong length, retry with the length the card reports
								if (res.subSequence(0, 2).equals("6C")) {
									if(i != 10){
										// Keeps the record number and replaces the last byte with
										// the two hex characters after 6C, e.g. reply 6C20 for
										// record 2 resends 00B202C420.
										apdu2 = "00B20" + i + "C4" + res.substring(2, 4);
									}else{
										apdu2 = "00B20AC4" + res.substring(2, 4);
									}
									System.out.println("queryApdu:" + apdu2);
									res = transmit(apdu2).toUpperCase();
									System.out.println("res:" + res);
								}
								if(res.substring(res.length() - 4, res.length()).equals("9000") || res.equals("6A83")){
									// 6A83: record not found, no more records
									if(res.equals("6A83")){
										// Decrementing before the break leaves i equal to the
										// number of records read, e.g. 6A83 on record 4 leaves i
										// at 3.
										i--;
										recordStrs = recordStrs + "" + " ";
										break;
									}
									recordStrs = recordStrs + res + " ";
								}else{
									// Any other status closes the link and returns 01 instead of a
									// record list.
									close();
									return "01";
								}
							} catch (IOException e) {
								// the tag left the field: no record list can be trusted
								throw e;
							} catch (Exception e) {
								// Other exceptions, such as a null reply or a reply too short for
								// substring, are printed and the loop moves on to the next record.
								e.printStackTrace();
							}

						}
						// After a full loop i is 11, so the else branch writes 000A; records 1 to
						// 5 then 6A83 on record 6 leaves i at 5 and gives the prefix 0005.
						if(i < 10){
							recordStrs = "000" + i + recordStrs;
						}else {
							recordStrs = "000A" + recordStrs;
						}
					}

				}

			}
		}
		close();

		return recordStrs;
	}
}
