/*
 * Runs a recharge of a stored-value card on a background thread. It reads the card number and
 * ICCID from the card, asks the server to verify the recharge card password, opens a load on the
 * card, sends the card's load data to the server to get a MAC2, writes that MAC2 to the card and
 * then reports a confirmation. The fields are shared state that initCardData and runRecharge fill
 * step by step and that confirmRecharge reads afterwards, so confirmRecharge depends on
 * runRecharge having run first. Results reach the UI only as Handler codes: 0 start, 1 success
 * with a Bundle, 2 rejected, 3 network or HTTP status, 4 JSON, 5 other errors, 6 verification
 * refused.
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

/**
 * 充值AsyncTask
 */
public class RechargeTask extends AsyncTask<Integer, Integer, String> {
    private final String logTag = "RechargeAsyncTask";
    // 过程交易表示(客户端请求)
    private String transCode = "";
    // 交易日期时间(yyyyMMddHHmmss)
    private String tradeDate;
    // 卡号(客户端请求)
    private String cardNumber = "";
    // 充值卡密码(客户端请求)
    private String cardPwd = "";
    // 充值商户代码(客户端发送)
    private String merchantCode = "";
    // iccid(客户端发送)
    private String iccid = "";
    // 过程控制字(客户端发送)
    private String cardRom = "";
    // 联机交易序号(客户端发送)
    private String onlineSeq = "";
    // 充值前卡内余额(客户端发送)
    private String balanceHex = "";
    // 充值金额String(客户端请求)
    private String tradeMoneyStr = "";
    // 充值金额转16进制(客户端发送)
    private String moneyHex = "";
    // 充值前余额(分为单位)
    private int balance;
    // 元为单位金额
    private double tradeMoney;
    // 卡类型(客户端发送)
    private String cardType = "";
    // 启用密钥标识(客户端发送)
    private String keyIndex = "";
    // 算法标识(客户端发送)
    private String arithMarks = "";
    // MAC1（客户端发送）
    private String mac1 = "";
    // 充值充值类型(客户端请求)
    private String appType = "";
    // 充值系统代码(客户端请求)
    private String sysCode = "";
    // 交易日期(客户端发送)
    private String dateOnly = "";
    // 交易时分秒(客户端发送)
    private String timeOnly = "";
    // 充值确认类型(客户端发送)
    String rechargeType = "";
    // 写卡结果(客户端发送)
    String cardWriteRes = "";
    // 圈存或充值的写卡结果响应(客户端发送)
    private String writeResult;
    // 交易流水号(服务器发送)
    String transId = "";
    // 卡片操作对象
    CardOperate cardHandle;

    /**
     * Used only by confirmRecharge, to store unsent confirmations through ConfirmDao.
     */
    private Context context;

    /**
     * Receives every status message. The work runs off the UI thread and the task result is always
     * null, so outcomes are posted here instead of being returned.
     */
    Handler handler;
    /**
     * Used only when isoDep is null. initCardData connects it and wraps it with SwpCardManager.
     */
    NfcReader reader;
    private IsoDep isoDep;

    /**
     * A null isoDep selects the external reader path, so reader must then be non-null. The card
     * number comes from the card itself, which leaves cardPwd as the only user-supplied value.
     */
    public RechargeTask(Context con, Handler handler, NfcReader reader,
            IsoDep isoDep, String cardPwd) {
        this.context = con;
        this.handler = handler;
        this.reader = reader;
        this.cardPwd = cardPwd;
        this.isoDep = isoDep;
    }

    /**
     * 初始化卡信息
     * 
     * @throws IOException
     */
    private void initCardData() throws IOException {
        // Chooses the card channel. With no IsoDep tag the external reader is connected first,
        // otherwise the phone's own tag is used. Both give a CardOperate, so later calls don't
        // depend on which channel was picked.
        if (isoDep == null) {
            reader.connect();
            cardHandle = SwpCardManager.getInstance(reader);
        } else {
            cardHandle = NfcCardOperator.getInstance(isoDep);
        }
        transCode = "02";
        cardNumber = cardHandle.readCardNo(AppConfig.selectPseApdu);
        LogUtils.log(logTag, "cardNum:" + cardNumber);
        iccid = cardHandle.readCardInfo(AppConfig.selectPseApdu);
        LogUtils.log(logTag, "CardIccid:" + iccid);
        // 启用密钥标识
        keyIndex = "01";
        // 充值专用商户号
        merchantCode = "999300000000";
        // 卡类型代码
        cardType = "02";
        // 充值类型
        appType = "9993";
        // 充值系统代码
        sysCode = "990003";
        // The single timestamp taken here is reused for the verification request, for the charge
        // request (split into date and time) and for the card write, so all three carry the same
        // moment.
        Date currentDate = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        tradeDate = sdf.format(currentDate);
        LogUtils.log(logTag, "dateStr:" + tradeDate);
        // The pattern always yields 14 characters, so chars 0-7 are yyyyMMdd and chars 8-13 are
        // HHmmss.
        dateOnly = tradeDate.substring(0, 8);
        timeOnly = tradeDate.substring(8, 14);
    }

    /**
     * 充值确认
     * 
     * @param confirmType
     */
    private void confirmRecharge(String confirmType) {
        // Reports the outcome of the card write to the server: "1" after a reply ending in 9000,
        // "0" otherwise. Any failure except a JSONException stores transId, card number, type,
        // write result, sequence and balanceHex through ConfirmDao instead of dropping them.
        // Nothing is sent to the handler from here.
        try {
            rechargeType = confirmType;
            // After a successful write, sendDebit is called again only to re-read the online
            // sequence number from chars 8-11 of its reply. The 4-character status word is then
            // cut off the write reply. For "0", cardWriteRes keeps its earlier value (empty unless
            // set before) and onlineSeq keeps the value from the first debit.
            if (rechargeType.equals("1")) {
                // 获取联机交易信息
                String res8050 = cardHandle.sendDebit(
                        AppConfig.selectPseApdu, keyIndex, moneyHex,
                        merchantCode);
                onlineSeq = res8050.substring(8, 12);
                LogUtils.log(logTag, "cardOnlineSeq:" + onlineSeq);
                cardWriteRes = writeResult.substring(0,
                        writeResult.length() - 4);
            }
            // The balance sent here is read live from the card at confirmation time, not taken
            // from the pre-recharge balanceHex.
            String buildConfirmRequest = RequestBuilder.buildConfirmRequest(
                    transId, confirmType, cardWriteRes, onlineSeq,
                    cardHandle.getBalance(AppConfig.selectPseApdu));
            LogUtils.log(logTag, "充值确认报文:" + buildConfirmRequest);
            HttpResponse czQueryConfirmResponse = HttpUtils.sendRequest(
                    "http://203.0.113.10:8080/LoadingInAir/interface4mobile", buildConfirmRequest);
            // A status other than 200 is turned into an IOException, so it follows the same
            // ConfirmDao path as a transport failure. On 200 the body is only logged and its
            // content is not checked.
            if (czQueryConfirmResponse.getStatusLine().getStatusCode() == 200) {
                String buildCzJsonConfirmRes = EntityUtils
                        .toString(czQueryConfirmResponse.getEntity(), "utf-8");
                LogUtils.log(logTag, "充值确认报文返回buildCzJsonConfirmRes:"
                        + buildCzJsonConfirmRes);
            } else {
                throw new IOException(czQueryConfirmResponse.getStatusLine().toString());
            }
        } catch (ClientProtocolException e) {
            // The stored record carries balanceHex, the balance before the recharge, not the live
            // balance that the request used.
            ConfirmDao.saveRecord(context, transId, cardNumber, confirmType,
                    cardWriteRes, onlineSeq, balanceHex);
            LogUtils.log(logTag, "ClientProtocolException");
            e.printStackTrace();
        } catch (JSONException e) {
            // On this path no record is stored.
            e.printStackTrace();
        } catch (IOException e) {
            ConfirmDao.saveRecord(context, transId, cardNumber, confirmType,
                    cardWriteRes, onlineSeq, balanceHex);
            LogUtils.log(logTag, "IOException");
            e.printStackTrace();
        } catch (Exception e) {
            ConfirmDao.saveRecord(context, transId, cardNumber, confirmType,
                    cardWriteRes, onlineSeq, balanceHex);
            e.printStackTrace();
        }
    }

    /**
     * Runs the whole recharge on the worker thread and always returns null, reporting each outcome
     * through the handler. The steps must run in this order: initCardData, verify the recharge
     * card, open the load with sendDebit, get MAC2 from the server, write with sendRecharge,
     * confirm. Each step needs fields set by the one before, and any exception skips everything
     * after it.
     */
    protected String runRecharge(Integer... arg0) {
        String resuit = null;
        try {
            // 读取卡信息
            initCardData();
            // First request: card number, password, app type, system code and timestamp. The
            // server's "result" must be "00" to continue; any other value sends code 6.
            String checkCzCardJson = RequestBuilder.buildAuthRequest("00",
                    cardNumber, cardPwd, appType, sysCode, tradeDate);
            LogUtils.log(logTag, "充值卡校验报文checkCzCardJson:" + checkCzCardJson);
            // 第一次网络请求(校验卡密)
            HttpResponse checkCzCardResponse = HttpUtils.sendRequest(
                    "http://203.0.113.10:8080/LoadingInAir/interface4mobile", checkCzCardJson);
            if (checkCzCardResponse.getStatusLine().getStatusCode() == 200) {
                String checkCzCardJsonRes = EntityUtils.toString(
                        checkCzCardResponse.getEntity(), "utf-8");
                LogUtils.log(logTag, "checkCzCardJsonRes:" + checkCzCardJsonRes);
                JSONObject jsonObject1 = new JSONObject(checkCzCardJsonRes);
                // 校验成功
                String errorCode = jsonObject1.getString("result");
                if ((errorCode != null) && (errorCode.equals("00"))) {
                    // 充值卡金额(分为单位)
                    String czCardBalanceStr = jsonObject1.getString("cardmoney");
                    double czCardBalanceDouble = (Double
                            .parseDouble(czCardBalanceStr));
                    LogUtils.log(logTag, "czCardBalanceDouble分为单位: "
                            + czCardBalanceDouble);
                    // Worked example: "5000" parses to 5000.0, and dividing by 100.0 gives 50.0,
                    // so tradeMoneyStr is "50.0" and tradeMoney is 50.0. The "#" format then turns
                    // 50.0*100 back into the whole number "5000", rounding away any floating-point
                    // remainder. That value is parsed as a long and passed with width 8 to
                    // toPaddedHex to build moneyHex.
                    tradeMoneyStr = (czCardBalanceDouble / 100.0) + "";
                    if ((null != tradeMoneyStr)
                            && (tradeMoneyStr.length() != 0)) {
                        tradeMoney = Double.parseDouble(tradeMoneyStr);
                        LogUtils.log(logTag, "tradeMoneyDouble元为单位:"
                                + tradeMoney);
                        DecimalFormat df1 = new DecimalFormat("#");
                        String tradeMoneyStrDecimalFormat = df1
                                .format(tradeMoney * 100);
                        LogUtils.log(logTag, "tradeMoneyStrDecimalFormat:"
                                + tradeMoneyStrDecimalFormat);
                        moneyHex = HexBalanceUtils.toPaddedHex(
                                Long.parseLong(tradeMoneyStrDecimalFormat), 8);
                        // 获取联机交易信息
                        String res8050 = cardHandle.sendDebit(
                                AppConfig.selectPseApdu, keyIndex, moneyHex,
                                merchantCode);
                        // 获取充值前余额
                        balanceHex = res8050.substring(0, 8);
                        LogUtils.log(logTag, "balanceHexStr:" + balanceHex);
                        // The sendDebit reply is read as fixed-width hex: chars 0-7 balance, 8-11
                        // online sequence, 12-13 key index, 14-15 algorithm mark, 16-23 cardRom,
                        // 24-31 MAC1. A reply shorter than 32 characters throws and ends as code
                        // 5. Example: a balance field of 000003E8 parses to 1000 cents; a value of
                        // 80000000 or more overflows int, throws NumberFormatException and also
                        // ends as code 5.
                        balance = Integer.parseInt(balanceHex, 16);
                        LogUtils.log(logTag, "balanceInt:" + balance);
                        // 获取联机交易序号
                        onlineSeq = res8050.substring(8, 12);
                        LogUtils.log(logTag, "cardOnlineSeq:" + onlineSeq);
                        // The key index returned by the card replaces the constant "01". This
                        // replacement is what the charge request and any later sendDebit in
                        // confirmRecharge use.
                        keyIndex = res8050.substring(12, 14);
                        arithMarks = res8050.substring(14, 16);
                        LogUtils.log(logTag, "arithMarks:" + arithMarks);
                        cardRom = res8050.substring(16, 24);
                        LogUtils.log(logTag, "cardRom:" + cardRom);
                        mac1 = res8050.substring(24, 32);
                        LogUtils.log(logTag, "mac1:" + mac1);
                    }
                    // 发送第二次服务器请求(完成充值交易)
                    String czCardCzJson = RequestBuilder.buildChargeRequest(
                            transCode, cardNumber, cardPwd, merchantCode,
                            iccid, cardRom, onlineSeq, balance + "",
                            tradeMoney + "", cardType, keyIndex, arithMarks,
                            mac1, appType, sysCode, dateOnly, timeOnly);
                    LogUtils.log(logTag, "充值卡充值报文：" + czCardCzJson);
                    // Second request: the debit fields, the balance in cents as decimal text and
                    // tradeMoney in yuan, for example "1000" and "50.0".
                    HttpResponse czCardCzHttpResponse = HttpUtils.sendRequest(
                            "http://203.0.113.10:8080/LoadingInAir/interface4mobile", czCardCzJson);
                    // A status other than 200 here sends code 3 and never touches the card again.
                    if (czCardCzHttpResponse.getStatusLine().getStatusCode() == 200) {
                        String czCardCzJsonRes = EntityUtils
                                .toString(czCardCzHttpResponse.getEntity(),
                                        "utf-8");
                        LogUtils.log(logTag, "czCardCzJsonRes:" + czCardCzJsonRes);
                        if (czCardCzJsonRes != null) {
                            JSONObject czCardCzJsonParser = new JSONObject(
                                    czCardCzJsonRes);
                            String errorCode1 = czCardCzJsonParser
                                    .getString("result");
                            // On "00" the server supplies processtime, transidh (kept in transId
                            // for the confirmation) and mac2. Any other result sends code 2 with
                            // no text.
                            if ((errorCode1 != null)
                                    && (errorCode1.equals("00"))) {
                                // 发起交易日期时间
                                String dateTime = czCardCzJsonParser
                                        .getString("processtime");
                                // 交易流水号
                                transId = czCardCzJsonParser
                                        .getString("transidh");
                                LogUtils.log(logTag, "tradeDateTime:" + dateTime);
                                String mac2Str = czCardCzJsonParser
                                        .getString("mac2");
                                LogUtils.log(logTag, "mac2:" + mac2Str);
                                // 写卡
                                if ((null != mac2Str) && (dateTime != null)) {
                                    // The write uses the same tradeDate as the requests together
                                    // with the server's MAC2. processtime is only checked for null
                                    // and logged, never used.
                                    writeResult = cardHandle.sendRecharge(
                                            AppConfig.selectPseApdu, tradeDate,
                                            mac2Str);
                                    LogUtils.log(logTag, "res8052:"
                                            + writeResult);
                                    // The write counts as successful only when the card reply ends
                                    // with the status word 9000. Code 1, with the live card
                                    // balance, tradeDate and the amount in yuan, is sent before
                                    // confirmRecharge runs, so the UI shows success even if the
                                    // confirmation later has to be stored locally.
                                    if ((writeResult != null)
                                            && (writeResult.endsWith("9000"))) {
                                        LogUtils.log(logTag, "写卡成功!");
                                        Message msg = new Message();
                                        Bundle b = new Bundle();
                                        // 返回卡的余额
                                        String cardBalance = cardHandle
                                                .getBalance(AppConfig.selectPseApdu);
                                        b.putString("cardBalance", cardBalance);
                                        // 系统当前时间
                                        b.putString("tradeDateTime", tradeDate);
                                        b.putString("tradeMoneyStr",
                                                tradeMoneyStr);
                                        msg.setData(b);
                                        msg.what = 1;
                                        handler.sendMessage(msg);
                                        confirmRecharge("1");// "1"表示圈存成功
                                    } else {
                                        // A failed write is still confirmed to the server, with
                                        // type "0". No handler message is sent on this path.
                                        confirmRecharge("0");// "0"充值失败
                                    }
                                } else {
                                    // A missing mac2 or processtime gives code 2 with a text
                                    // message.
                                    Message msg = new Message();
                                    msg.obj = "充值失败!";
                                    msg.what = 2;
                                    handler.sendMessage(msg);
                                }
                            } else {
                                Message msg = new Message();
                                msg.what = 2;
                                handler.sendMessage(msg);
                            }
                        }
                    } else {
                        handler.sendEmptyMessage(3);
                    }
                } else {
                    handler.sendEmptyMessage(6);
                }
            } else {
                LogUtils.log(logTag, "网络异常!");
                handler.sendEmptyMessage(3);
            }
        } catch (IllegalArgumentException e) {
            // NumberFormatException from the amount or hex parsing is an IllegalArgumentException,
            // so it is reported here as code 5.
            LogUtils.log(logTag, "IllegalArgumentException");
            handler.sendEmptyMessage(5);
            e.printStackTrace();
        } catch (IllegalStateException e) {
            LogUtils.log(logTag, "IllegalStateException");
            handler.sendEmptyMessage(5);
            e.printStackTrace();

        } catch (HttpHostConnectException e) {
            // HttpHostConnectException is a subclass of IOException and has to be caught before
            // it. A refused connection gives code 3, while other IO errors, including a card
            // IOException from initCardData, give code 5.
            handler.sendEmptyMessage(3);
            e.printStackTrace();
        } catch (IOException e) {
            handler.sendEmptyMessage(5);
            LogUtils.log(logTag, "IOException");
            e.printStackTrace();

        } catch (JSONException e) {
            handler.sendEmptyMessage(4);
            LogUtils.log(logTag, "JSONException");
            e.printStackTrace();
        } catch (Exception e) {
            LogUtils.log(logTag, "Exception");
            handler.sendEmptyMessage(5);
            e.printStackTrace();
        }
        // resuit is never assigned, so onPostExecute always passes null on.
        return resuit;
    }

    /**
     * Empty hook, called on the UI thread from onPostExecute, for a subclass to override. The
     * value it receives is always null.
     */
    protected void onRechargeResult(String result) {
    }

    protected void onRechargeProgress(Integer... values) {
    }

    @Override
    protected String doInBackground(Integer... params) {
        return runRecharge(params);
    };

    @Override
    protected void onPostExecute(String result) {
        onRechargeResult(result);
    }

    @Override
    protected void onPreExecute() {
        // Runs on the UI thread before doInBackground, so code 0 always comes before any result
        // code.
        handler.sendEmptyMessage(0);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        onRechargeProgress(values);
    }
}
