/*
 * Tops up the balance held on the card itself, then tells the server how the card write ended.
 * runRecharge drives it. prepareCardData opens the session, reads card number, balance and ICC
 * data, sends the debit command, cuts its reply into sequence, algorithm fields, random and mac1,
 * and stamps the time. The server's submit reply supplies transidh and mac2, sendRecharge writes
 * the card, and confirmRecharge reports status 1 or 0, saving it through ConfirmDao if delivery
 * fails. The steps pass their data through fields, so they must run in this order within one
 * instance.
 */
package com.cylalix.cz.task;

import android.content.Context;
import android.nfc.tech.IsoDep;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.device.reader.sdk.api.NfcReader;
import com.cylalix.card.R;
import com.cylalix.cz.card.CardOperate;
import com.cylalix.cz.card.NfcCardOperator;
import com.cylalix.cz.card.SwpCardManager;
import com.cylalix.cz.db.ConfirmDao;
import com.cylalix.cz.state.AppConfig;
import com.cylalix.cz.util.HexBalanceUtils;
import com.cylalix.cz.util.HttpUtils;
import com.cylalix.cz.util.LogUtils;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asynchronous recharge submit task
 */
public class WeixinCardRechargeTask extends AsyncTask {

    private final String logTag = "WeiXinAsyncTask";
    /**
     * 处理UI展示的消息
     */
    Handler handler;
    private Context context;
    NfcReader cardReader;
    CardOperate cardSession;

    /**
     * 交易成功后写卡的响应报文，如果写卡成功，则将返回内容作为上层服务器确认流程的参数
     */
    private String writeResponse;
    /**
     * 交易日期
     */
    private String dateTimeStr = "";

    /**
     * 交易类型
     */
    private String transType = "";
    /**
     * 充值金额
     */
    private double tradeMoney;
    /**
     * Amount in fen as a whole-number string, derived from tradeAmount in prepareCardData; e.g.
     * "12.5" becomes 1250.0 and then "1250".
     */
    private String tradeMoneyFen;
    private String cardNum = "";
    private String merchantCode = "";
    private String cardIccid = "";
    private String cardRom = "";
    /**
     * Four characters cut from the card's debit reply; confirmRecharge replaces it with the same
     * slice of a second sendDebit reply when the status is 1.
     */
    private String cardOnlineSeq = "";

    /**
     * Balance read before the top-up, kept as text; it goes into the submit request and into any
     * saved confirm record, while the confirm request reads the balance afresh.
     */
    private String cardBalance = "";
    private String tradeAmount = "";
    /**
     * The fen amount passed through HexBalanceUtils.toPaddedHex with width 8; reused by the debit
     * in confirmRecharge.
     */
    private String amountHex = "";
    private String tradeDateTime;

    private String transCategory = "";
    /**
     * Set to "01" before the debit, then overwritten with characters 12–13 of the card's reply,
     * which is what the submit request and the later debit carry.
     */
    private String arithType = "";
    private String arithMarks = "";
    /**
     * mac1是根据规则生成的校验数据
     */
    private String mac1 = "";
    private String institutionCode = "";
    private String productCode = "";

    private String tradeDate = "";
    private String tradeTime = "";

    private IsoDep isoDep;

    /**
     * Values of the latest confirmation; cardResponseHead stays empty unless the card write
     * succeeded, so a status 0 confirmation carries an empty head.
     */
    String confirmStatus = "";
    String cardResponseHead = "";
    /**
     * Server transaction id from the submit reply; confirmRecharge and any saved record use it, so
     * it is set before either confirmation call.
     */
    private String transIdH = "";

    /**
     * Constructor
     *
     * @param ctx           Activity context
     * @param handler       Handler that interacts with UI
     * @param cardReader    NfcReader for card accessing
     * @param isoDep        IsoDep for card accessing, or null to use the card reader
     * @param tradeMoneyStr recharge amount
     */
    public WeixinCardRechargeTask(Context ctx, Handler handler,
                                  NfcReader cardReader, IsoDep isoDep, String tradeMoneyStr) {
        super();
        this.context = ctx;

        this.handler = handler;
        this.cardReader = cardReader;

        this.tradeAmount = tradeMoneyStr;

        this.isoDep = isoDep;
    }

    /**
     * Prepare information for submit transaction
     *
     * @throws IOException
     */
    private void prepareCardData() throws IOException {
        // Same session choice as the other recharge task: a null IsoDep means the NfcReader is
        // connected and wrapped by SwpCardManager.
        if (isoDep == null) {
            cardReader.connect();
            cardSession = SwpCardManager.getInstance(cardReader);
        } else {
            cardSession = NfcCardOperator.getInstance(isoDep);
        }
        // 充值
        transType = "01";
        // 获取卡号
        cardNum = cardSession.readCardNo(AppConfig.selectPseApdu);
        LogUtils.log(logTag, "cardNum:" + cardNum);
        // The balance is turned into text by string concatenation.
        cardBalance = cardSession.getBalance(AppConfig.selectPseApdu) + "";
        LogUtils.log(logTag, "cardBalance:" + cardBalance);
        cardIccid = cardSession.readCardInfo(AppConfig.selectPseApdu);
        LogUtils.log(logTag, "CardIccid:" + cardIccid);

        arithType = "01"; // 圈存类型
        merchantCode = "999300000000";
        // A null or empty amount skips the conversion and the debit, leaving amountHex, mac1 and
        // the other card fields empty; runRecharge still sends a request for an empty amount.
        if (tradeAmount != null && tradeAmount.length() != 0) {
            // Non-numeric text throws NumberFormatException, an IllegalArgumentException, which
            // runRecharge reports as code 5.
            tradeMoney = Double.parseDouble(tradeAmount);
            LogUtils.log(logTag, "tradeMoneyDouble以元为单位:" + tradeMoney);
            // 金额转换单位为分
            tradeMoneyFen = new DecimalFormat("#").format((tradeMoney * 100));
            LogUtils.log(logTag, "tradeMoneyStrDecimalFormat以分为单位:"
                    + tradeMoneyFen);
            amountHex = HexBalanceUtils.toPaddedHex(
                    Long.parseLong(tradeMoneyFen), 8);
            String debitResultStr = cardSession.sendDebit(
                    AppConfig.selectPseApdu, arithType, amountHex, merchantCode);
            // The reply is read at fixed positions: 8–11 sequence, 12–13 algorithm type, 14–15
            // algorithm mark, 16–23 card random, 24–31 mac1. A reply shorter than 32 characters
            // throws StringIndexOutOfBoundsException, which ends as code 5.
            cardOnlineSeq = debitResultStr.substring(8, 12);
            LogUtils.log(logTag, "cardOnlineSeq:" + cardOnlineSeq);
            arithType = debitResultStr.substring(12, 14);
            // 算法标识
            arithMarks = debitResultStr.substring(14, 16);
            LogUtils.log(logTag, "arithMarks:" + arithMarks);
            // 卡片随机数
            cardRom = debitResultStr.substring(16, 24);
            LogUtils.log(logTag, "cardRom:" + cardRom);
            mac1 = debitResultStr.substring(24, 32);
            LogUtils.log(logTag, "mac1:" + mac1);

        }
        // 线上交易 02
        transCategory = "02";
        // 发卡机构的机构代码
        institutionCode = "9993";
        // 产品代码
        productCode = "TY01";
        // The time is read after the card commands; sendRecharge later receives this same full
        // stamp, so request and card write agree.
        Date dateTime = new Date();
        SimpleDateFormat dateTimeFormat = new SimpleDateFormat(
                "yyyyMMddHHmmss");

        tradeDateTime = dateTimeFormat.format(dateTime);

        dateTimeStr = tradeDateTime;
        LogUtils.log(logTag, "dateStr:" + tradeDateTime);
        tradeDate = tradeDateTime.substring(0, 8);
        tradeTime = tradeDateTime.substring(8, 14);
    }

    /**
     * 充值确认
     *
     * @param status 0 失败，1 成功
     */
    private void confirmRecharge(String status) {
        try {
            confirmStatus = status;
            // status must be non-null because equals is called on it; runRecharge passes only "1"
            // or "0".
            if (status.equals("1")) {
                String debitResultStr = cardSession.sendDebit(
                        AppConfig.selectPseApdu, arithType, amountHex,
                        merchantCode);
                cardOnlineSeq = debitResultStr.substring(8, 12);
                LogUtils.log(logTag, "cardOnlineSeq:" + cardOnlineSeq);
                // e.g. a reply "ABCD9000" gives the head "ABCD"; the four characters removed are
                // the ending runRecharge already checked.
                cardResponseHead = writeResponse.substring(0,
                        writeResponse.length() - 4);
            }
            String confirmRequest = RequestBuilder.buildConfirmRequest(transIdH,
                    status, cardResponseHead, cardOnlineSeq,
                    cardSession.getBalance(AppConfig.selectPseApdu));
            LogUtils.log(logTag, "充值确认报文:" + confirmRequest);
            HttpResponse httpResponse = HttpUtils.sendRequest(
                    "http://203.0.113.10:8080/LoadingInAir/interface4mobile", confirmRequest);
            // The reply body is only logged; its content does not change what happens next.
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                String buildCzJsonConfirmRes = EntityUtils.toString(
                        httpResponse.getEntity(), "utf-8");
                LogUtils.log(logTag, "账户宝充值确认报文返回buildCzJsonConfirmRes:"
                        + buildCzJsonConfirmRes);
            } else {
                throw new IOException(httpResponse.getStatusLine().toString());
            }
        } catch (ClientProtocolException e) {
            // The saved record keeps the balance read in prepareCardData, not the one just sent in
            // the request.
            ConfirmDao.saveRecord(context, transIdH, cardNum, status,
                    cardResponseHead, cardOnlineSeq, cardBalance);
            LogUtils.log(logTag, "ClientProtocolException");
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            ConfirmDao.saveRecord(context, transIdH, cardNum, status,
                    cardResponseHead, cardOnlineSeq, cardBalance);
            LogUtils.log(logTag, "IOException");
            e.printStackTrace();
        } catch (Exception e1) {
            ConfirmDao.saveRecord(context, transIdH, cardNum, status,
                    cardResponseHead, cardOnlineSeq, cardBalance);
            e1.printStackTrace();
        }
    }

    /**
     * Worker-thread flow that always returns null. It sends message 1 with balance, time and
     * amount after a successful write, and 6 with the card's reply when the write fails. It sends
     * 2 for a server description or a null amount, 3 for non-200 or IOException, 4 for bad JSON,
     * and 5 for other exceptions.
     */
    protected String runRecharge(Integer... params) {
        try {
            prepareCardData();
            // prepareCardData has already connected to the card before this check, even when the
            // amount is null.
            if (tradeAmount != null) {
                String rechargeRequest = RequestBuilder.buildSubmitRequest(
                        transType, cardNum, merchantCode, cardIccid, cardRom,
                        cardOnlineSeq, cardBalance, tradeAmount, transCategory,
                        arithType, arithMarks, mac1, institutionCode,
                        productCode, tradeDate, tradeTime,
                        AppConfig.prepayId);
                LogUtils.log(logTag, "微信充值报文：" + rechargeRequest);
                HttpResponse httpResponse = HttpUtils.sendRequest(
                        "http://203.0.113.10:8080/LoadingInAir/interface4mobile", rechargeRequest);
                if (httpResponse.getStatusLine().getStatusCode() == 200) {
                    String rechargeResult = EntityUtils.toString(
                            httpResponse.getEntity(), "utf-8");
                    LogUtils.log(logTag, "微信充值报文响应:" + rechargeResult);
                    if (rechargeResult != null) {
                        JSONObject jsonObject = new JSONObject(rechargeResult);
                        String resString = jsonObject.getString("result");
                        // Only result "00" leads to the card write; transidh and mac2 must then be
                        // present, or getString throws and code 4 is sent without writing the
                        // card.
                        if (resString != null && resString.equals("00")) {
                            transIdH = jsonObject
                                    .getString("transidh");
                            String mac2 = jsonObject.getString("mac2");
                            LogUtils.log(logTag, "mac2:" + mac2);
                            if (mac2 != null) {
                                // The write receives the same stamp that went into the submit
                                // request.
                                writeResponse = cardSession.sendRecharge(
                                        AppConfig.selectPseApdu,
                                        tradeDateTime, mac2);
                                LogUtils.log(logTag, "res8052:" + writeResponse);
                                // Only a reply ending in "9000" counts as written; null or any
                                // other ending takes the failure branch.
                                if (writeResponse != null
                                        && writeResponse.endsWith("9000")) {
                                    LogUtils.log(logTag, "写卡成功!");
                                    // 充值成功
                                    Message msg = new Message();
                                    Bundle b = new Bundle();
                                    // 存入数据
                                    b.putString("cardBalance",
                                            cardSession
                                                    .getBalance(AppConfig.selectPseApdu));
                                    b.putString("tradeDateTime", tradeDateTime);
                                    b.putString("tradeMoneyStr", tradeAmount);
                                    msg.setData(b);
                                    msg.what = 1;
                                    // The success message goes out before confirmRecharge, so the
                                    // UI learns of the top-up whether or not the confirmation
                                    // reaches the server.
                                    handler.sendMessage(msg);
                                    confirmRecharge("1");
                                } else {
                                    Message msg = new Message();
                                    String writeCardFailStr = context
                                            .getResources().getString(
                                                    R.string.write_card_fail);
                                    String errorCodeStr = context
                                            .getResources().getString(
                                                    R.string.error_code);
                                    // The text is the two resource strings followed by the raw
                                    // card reply in parentheses; a null reply shows as "null".
                                    msg.obj = writeCardFailStr + "("
                                            + errorCodeStr + writeResponse + ")";
                                    msg.what = 6;
                                    handler.sendMessage(msg);// 写卡失败！
                                    // A failed write is still confirmed, with status 0 and an
                                    // empty response head.
                                    confirmRecharge("0");
                                }
                            }
                        } else {
                            String description = jsonObject
                                    .getString("description");
                            // 充值服务器返回错误码
                            Message msg = new Message();
                            msg.obj = description;
                            msg.what = 2;
                            handler.sendMessage(msg);
                        }
                    }
                } else {
                    handler.sendEmptyMessage(3);
                }
            } else {
                // Reached only for a null amount; no request is sent and the card is not debited.
                Message msg = new Message();
                msg.obj = "写卡失败!";
                msg.what = 2;
                handler.sendMessage(msg);
            }
        } catch (IllegalArgumentException e) {
            LogUtils.log(logTag, "IllegalArgumentException.....");
            handler.sendEmptyMessage(5);
            e.printStackTrace();
        } catch (IllegalStateException e) {
            LogUtils.log(logTag, "IllegalStateException.....");
            handler.sendEmptyMessage(5);
            e.printStackTrace();
        } catch (IOException e) {
            LogUtils.log(logTag, "IOException.....");
            e.printStackTrace();
            handler.sendEmptyMessage(3);
        } catch (JSONException e) {
            LogUtils.log(logTag, "JSONException.....");
            handler.sendEmptyMessage(4);
            e.printStackTrace();
        } catch (Exception e) {
            LogUtils.log(logTag, "Exception.....");
            handler.sendEmptyMessage(5);
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 产生第一条消息，提示框显示
     */
    @Override
    protected void onPreExecute() {
        handler.sendEmptyMessage(0);
    }

    /**
     * AsyncTask要求定义的一个模版方法，为最耗时的操作放此地方
     */
    @Override
    protected Object doInBackground(Object... params) {
        return runRecharge((Integer[]) params);
    }

    /**
     * 此方法在主线程执行，任务执行的结果作为此方法的参数返回
     *
     * @param recharge
     */
    @Override
    protected void onPostExecute(Object recharge) {
        // runRecharge returns null, so onRechargeResult always receives null; it is an empty
        // main-thread hook for subclasses.
        onRechargeResult((String) recharge);
    }

    /**
     * 此方法在主线程执行，任务执行的结果作为此方法的参数返回
     *
     * @param result
     */
    protected void onRechargeResult(String result) {
    }

    /**
     * 进度更新
     */
    @Override
    protected void onProgressUpdate(Object... values) {
        onProgress((Integer[]) values);
    }

    protected void onProgress(Integer... values) {
    }
}
