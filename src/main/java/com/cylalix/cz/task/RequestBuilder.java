/*
 * Builds the JSON request bodies this app posts to its server and the signed PayReq handed to the
 * payment SDK. Each build method creates a new JSONObject, sets a "tag" that tells the request
 * kinds apart plus that kind's fields, and returns the serialised text. Card passwords go through
 * EncryptUtils.encrypt with KeyConstants.defaultKey. createPayReq fills a PayReq and then signs it
 * via signParams, which hashes the joined pairs with sha1Hex. No state is kept between calls.
 */
package com.cylalix.cz.task;

import android.util.Log;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.cylalix.cz.state.KeyConstants;
import com.cylalix.cz.util.EncryptUtils;

import java.security.MessageDigest;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestBuilder {
	/**
	 * api_key is never stored on the returned PayReq. It enters only the signed pair list, so the
	 * signature covers it while the object itself carries the other six values plus sign.
	 */
	public static PayReq createPayReq(String appId, String api_key,
			String nonceStr, String package_, String partnerId,
			String prePayId, String timeStamp) {

		PayReq payReq = new PayReq();
		payReq.appId = appId;
		payReq.partnerId = partnerId;
		payReq.prepayId = prePayId;
		payReq.nonceStr = nonceStr;
		// timeStamp is already a String, so this keeps its text. A null argument becomes the
		// four-character string "null" rather than staying null.
		payReq.timeStamp = String.valueOf(timeStamp);
		// For package_ "abc", both the package value and its signed pair are "Sign=abc".
		payReq.packageValue = "Sign=" + package_;

		// The pairs are added in alphabetical key order, and signParams hashes them in list order.
		// Inserting, renaming or reordering a pair therefore changes the signature. The keys are
		// lower-case even where the PayReq fields are camel case.
		List<NameValuePair> nameValuePairs = new LinkedList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("appid", payReq.appId));
		nameValuePairs.add(new BasicNameValuePair("appkey", api_key));
		nameValuePairs.add(new BasicNameValuePair("noncestr", payReq.nonceStr));
		nameValuePairs
				.add(new BasicNameValuePair("package", payReq.packageValue));
		nameValuePairs.add(new BasicNameValuePair("partnerid",
				payReq.partnerId));
		nameValuePairs.add(new BasicNameValuePair("prepayid", payReq.prepayId));
		nameValuePairs.add(new BasicNameValuePair("timestamp",
				payReq.timeStamp));

		payReq.sign = RequestBuilder.signParams(nameValuePairs);
		return payReq;

	}

	// Lower-case hex SHA-1 of the string; null for null, empty input or on failure
	public static String sha1Hex(String params) {
		if (params == null || params.length() == 0) {
			return null;
		}
		final char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6', '7', '8',
				'9', 'a', 'b', 'c', 'd', 'e', 'f' };
		String sha1 = null;
		try {
			// A NoSuchAlgorithmException here is caught by the broad catch below and turns into a
			// null result.
			MessageDigest md = MessageDigest.getInstance("SHA1");
			// getBytes uses the platform default charset, so non-ASCII input is hashed according
			// to that charset.
			md.update(params.getBytes());
			byte[] b = md.digest();
			int j = b.length;
			// SHA-1 yields 20 bytes, which gives 40 hex characters.
			char str[] = new char[j * 2];
			int k = 0;
			for (int i = 0; i < j; i++) {
				byte byte0 = b[i];
				// The byte is sign-extended to int, so the shift result is masked to keep only its
				// high nibble. For example, byte 0xAB (-85) becomes 0xFFFFFFAB, shifts to
				// 0x0FFFFFFA, masks to 0xA and gives 'a'; the low nibble 0xB then gives 'b'.
				str[k++] = hexDigits[byte0 >>> 4 & 0xf];
				str[k++] = hexDigits[byte0 & 0xf];
			}
			sha1 = new String(str);
		} catch (Exception e) {
			sha1 = null;
		}
		return sha1;
	}

	// Joins the pairs as name=value&... and signs the result with SHA-1
	public static String signParams(List<NameValuePair> params) {
		StringBuilder sb = new StringBuilder();
		int i = 0;
		// The loop stops before the last pair so no trailing '&' is written, and i is reused
		// afterwards for that last pair. For [a=1, b=2] the string is "a=1&b=2", and a single pair
		// gives "a=1". An empty list throws IndexOutOfBoundsException at get(0).
		for (i = 0; i < params.size() - 1; i++) {
			sb.append(params.get(i).getName());
			sb.append('=');
			// Values are appended raw, without URL encoding, and a null value appends the text
			// null.
			sb.append(params.get(i).getValue());
			sb.append('&');
		}
		sb.append(params.get(i).getName()).append('=')
				.append(params.get(i).getValue());

		String sha1 = sha1Hex(sb.toString());
		Log.d("weixin", "genSign, sha1 = " + sha1);
		return sha1;
	}

	public static String buildAreaRequest(String area, String type)
			throws JSONException {
		JSONObject js = new JSONObject();

		// With org.json, put with a null value removes the key. A null area or type therefore
		// leaves that field out of the request instead of sending a JSON null, and the same holds
		// in every builder here.
		js.put("tag", "21");
		js.put("area", area);
		js.put("type", type);

		return js.toString();
	}

	public static String buildAccountRequest(String tradeType,
			String cardNumber, String cardPwd, String deptNo, String operNo,
			String termNo) throws JSONException {
		JSONObject js = new JSONObject();

		js.put("tag", "24");
		js.put("tradetypecode", tradeType);
		// accttype is fixed here, and this is the only builder that sets it.
		js.put("accttype", "0001");
		js.put("cardno", cardNumber);
		js.put("password", EncryptUtils.encrypt(KeyConstants.defaultKey,
				cardPwd));
		js.put("deptno", deptNo);
		js.put("operno", operNo);

		return js.toString();
	}

	public static String buildAuthRequest(String tradeType, String cardNumber,
			String cardPwd, String deptNo, String operNo, String termNo)
			throws JSONException {

		JSONObject js = new JSONObject();

		// Uses the same fields as buildPayRequest apart from the tag, so only the tag tells these
		// two requests apart.
		js.put("tag", "17");
		js.put("tradetypecode", tradeType);
		js.put("cardno", cardNumber);
		js.put("password", EncryptUtils.encrypt(KeyConstants.defaultKey,
				cardPwd));
		js.put("deptno", deptNo);
		js.put("operno", operNo);

		return js.toString();

	}

	public static String buildPayRequest(String tradeType, String cardNumber,
			String cardPwd, String deptNo, String operNo, String termNo)
			throws JSONException {
		JSONObject js = new JSONObject();

		js.put("tag", "20");
		js.put("tradetypecode", tradeType);
		js.put("cardno", cardNumber);
		js.put("password", EncryptUtils.encrypt(KeyConstants.defaultKey,
				cardPwd));
		js.put("deptno", deptNo);
		js.put("operno", operNo);

		return js.toString();
	}

	public static String buildChangePwdRequest(String tradeType,
			String cardNumber, String oldPwd, String newPwd, String termNo,
			String asn, String random, String tranNumber, String balance,
			String cash, String terminalTradeNo, String keyVersion, String arithIndex,
			String mac, String hostDate, String hostTime, String deptNo,
			String operNo) throws JSONException {
		JSONObject js = new JSONObject();

		// Old and new passwords are both encrypted with the same default key. The card-side values
		// are renamed on the way: random becomes rndnumber2, tranNumber becomes cardtradeno,
		// balance becomes cardoldbal, cash becomes trademoney, terminalTradeNo becomes tradetype
		// and mac becomes mac1.
		js.put("tag", "18");
		js.put("tradetypecode", tradeType);
		js.put("cardno", cardNumber);
		js.put("oldpwd", EncryptUtils.encrypt(KeyConstants.defaultKey,
				oldPwd));
		js.put("newpwd", EncryptUtils.encrypt(KeyConstants.defaultKey,
				newPwd));
		js.put("termno", termNo);
		js.put("asn", asn);
		js.put("rndnumber2", random);
		js.put("cardtradeno", tranNumber);
		js.put("cardoldbal", balance);
		js.put("trademoney", cash);
		js.put("tradetype", terminalTradeNo);
		js.put("keyversion", keyVersion);
		js.put("arithindex", arithIndex);
		js.put("mac1", mac);
		js.put("deptno", deptNo);
		js.put("operno", operNo);
		js.put("hostdate", hostDate);
		js.put("hosttime", hostTime);

		return js.toString();
	}

	public static String buildChargeRequest(String tradeType,
			String cardNumber, String cardPwd, String termNo, String asn,
			String random, String tranNumber, String balance, String cash,
			String terminalTradeNo, String keyVersion, String arithIndex, String mac,
			String deptNo, String operNo, String hostDate, String hostTime)
			throws JSONException {

		JSONObject js = new JSONObject();

		// Carries the same card-side fields and renamings as buildChangePwdRequest, but with a
		// single encrypted password and a different tag.
		js.put("tag", "19");
		js.put("tradetypecode", tradeType);
		js.put("cardno", cardNumber);
		js.put("password", EncryptUtils.encrypt(KeyConstants.defaultKey, cardPwd));
		js.put("termno", termNo);
		js.put("asn", asn);
		js.put("rndnumber2", random);
		js.put("cardtradeno", tranNumber);
		js.put("cardoldbal", balance);
		js.put("trademoney", cash);
		js.put("tradetype", terminalTradeNo);
		js.put("keyversion", keyVersion);
		js.put("arithindex", arithIndex);
		js.put("mac1", mac);
		js.put("deptno", deptNo);
		js.put("operno", operNo);
		js.put("hostdate", hostDate);
		js.put("hosttime", hostTime);

		return js.toString();
	}

	public static String buildPlainRequest() throws JSONException {
		JSONObject js = new JSONObject();
		// Only the tag is sent. GetAreasTask posts this body to fetch the area list.
		js.put("tag", "32");
		return js.toString();
	}

	public static String buildRecordQuery(String cardNumber, String cardPwd,
			String pageNo, String pageSize) throws JSONException {
		JSONObject js = new JSONObject();

		// buildRecordQuery and buildDetailQuery differ only in their tag. Both send the page size
		// under the key items and the page number as given, unparsed.
		js.put("tag", "29");
		js.put("cardno", cardNumber);
		js.put("password", EncryptUtils.encrypt(KeyConstants.defaultKey,
				cardPwd));
		js.put("pagenumber", pageNo);
		js.put("items", pageSize);

		return js.toString();
	}

	public static String buildDetailQuery(String cardNumber, String cardPwd,
			String pageNo, String pageSize) throws JSONException {
		JSONObject js = new JSONObject();

		js.put("tag", "28");
		js.put("cardno", cardNumber);
		js.put("password", EncryptUtils.encrypt(KeyConstants.defaultKey,
				cardPwd));
		js.put("pagenumber", pageNo);
		js.put("items", pageSize);

		return js.toString();
	}

	public static String buildSubmitRequest(String tradeType,
			String cardNumber, String termNo, String asn, String random,
			String tranNumber, String balance, String cash,
			String terminalTradeNo, String keyVersion, String arithIndex, String mac,
			String deptNo, String operNo, String transTime, String transDate,
			String transIdH) throws JSONException {
		JSONObject js = new JSONObject();

		// Unlike the charge request, this carries no password. transIdH is sent under the key
		// prepayid.
		js.put("tag", "25");
		js.put("tradetypecode", tradeType);
		js.put("cardno", cardNumber);
		js.put("termno", termNo);
		js.put("asn", asn);
		js.put("rndnumber2", random);
		js.put("cardtradeno", tranNumber);
		js.put("cardoldbal", balance);
		js.put("trademoney", cash);
		js.put("tradetype", terminalTradeNo);
		js.put("keyversion", keyVersion);
		js.put("arithindex", arithIndex);
		js.put("mac1", mac);
		js.put("deptno", deptNo);
		js.put("operno", operNo);
		js.put("hostdate", transTime);
		js.put("hosttime", transDate);
		js.put("prepayid", transIdH);

		return js.toString();
	}

	public static String buildConfirmRequest(String transIdH, String qcResult,
			String tac, String onlineCounter, String balance)
			throws JSONException {
		JSONObject js = new JSONObject();

		// The transaction id is sent as transidh here, with no card number or password.
		js.put("tag", "27");
		js.put("transidh", transIdH);
		js.put("qcresult", qcResult);
		js.put("tac", tac);
		js.put("onlinecounter", onlineCounter);
		js.put("balance", balance);

		return js.toString();
	}

	public static String buildBalanceRequest(String cardNumber, String tradeMoney)
			throws JSONException {
		JSONObject js = new JSONObject();

		// No password is sent. The card number goes under cardnum, and the amount is passed
		// unchanged as a string.
		js.put("tag", "15");
		js.put("cardnum", cardNumber);
		js.put("trademoney", tradeMoney);

		return js.toString();
	}

	public static String buildConsumeRequest(String tradeType,
			String cardNumber, String termNo, String tradeMoney,
			String terminalTradeNo, String deptNo, String operNo,
			String hostDate, String hostTime, String cardPwd,
			String prepayId) throws JSONException {
		JSONObject js = new JSONObject();

		// Sends the amount and identity fields without the card-side MAC values, adding the
		// encrypted password and prepayId under prepayid.
		js.put("tag", "26");
		js.put("tradetypecode", tradeType);
		js.put("cardno", cardNumber);
		js.put("termno", termNo);
		js.put("trademoney", tradeMoney);
		js.put("tradetype", terminalTradeNo);
		js.put("deptno", deptNo);
		js.put("operno", operNo);
		js.put("hostdate", hostDate);
		js.put("hosttime", hostTime);
		js.put("password", EncryptUtils.encrypt(KeyConstants.defaultKey,
				cardPwd));
		js.put("prepayid", prepayId);

		return js.toString();
	}
}
