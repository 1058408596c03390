/*
 * Verifies a recharge card password against the account given as zhbAccount in one server request.
 * On success it reports the amount and time to the UI in yuan; this path sends no load or write
 * commands to the card. initCardData opens a card channel and fixes the request constants and
 * timestamp, which runRecharge then uses to build the request. Outcomes reach the UI only as
 * Handler codes: 0 start, 1 amount and time in a Bundle, 2 refused with failMessage, 3 network, 4
 * JSON, 5 other errors.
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
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import com.device.reader.sdk.api.NfcReader;
import com.cylalix.cz.card.CardOperate;
import com.cylalix.cz.card.NfcCardOperator;
import com.cylalix.cz.card.SwpCardManager;
import com.cylalix.cz.util.HttpUtils;
import com.cylalix.cz.util.LogUtils;

/**
 * 充值AsyncTask
 */
public class RechargeZhbTask extends AsyncTask<Integer, Integer, String> {
    private final String logTag = "RechargeForZhbAsyncTask";
    /**
     * Set in initCardData and used as the text of every code 2 message.
     */
    private String failMessage;
    private String cardTypeCode = "";
    // 交易日期时间(yyyyMMddHHmmss)
    private String tradeDateTime;
    // 账户宝账号(客户端请求)
    private String zhbAccount = "";
    // 充值卡密码(客户端请求)
    private String cardPwd = "";
    // 充值商户代码(客户端发送)
    private String merchantCode = "";
    private String transId = "";
    private String mac1 = "";
    private String balanceHex = "";
    private String sequence = "";
    private String keyVersion = "";
    private String cardKey = "";
    private String appTypeCode = "";
    private String cardNoHex = "";

    // 充值类型(客户端请求)
    private String appType = "";
    // 充值系统代码(客户端请求)
    private String sysCode = "";
    // 交易日期(客户端发送)
    private String dateOnly = "";
    // 交易时分秒(客户端发送)
    private String timeOnly = "";

    // 卡片操作对象
    private CardOperate cardReader;

    private Handler handler;
    private NfcReader reader;
    private IsoDep isoDep;

    /**
     * con is not stored. As in the card recharge task, reader must be non-null whenever isoDep is
     * null.
     */
    public RechargeZhbTask(Context con, Handler handler, NfcReader reader,
            IsoDep isoDep, String zhbAccount, String cardPwd) {
        this.handler = handler;
        this.reader = reader;
        this.zhbAccount = zhbAccount;
        this.cardPwd = cardPwd;
        this.isoDep = isoDep;
    }

    /**
     * 初始化卡信息
     */
    private void initCardData() {
        failMessage = "无效充值卡!";
        // A null isoDep selects the external reader, which is connected before SwpCardManager
        // wraps it. Otherwise the phone's tag is used.
        if (isoDep == null) {
            reader.connect();
            cardReader = SwpCardManager.getInstance(reader);
        } else {
            cardReader = NfcCardOperator.getInstance(isoDep);
        }
        // 卡类型代码
        cardTypeCode = "02";
        // 启用密钥标识
        cardKey = "01";
        // 充值专用商户号
        merchantCode = "999300000000";
        keyVersion = "02";
        // 充值类型
        appType = "9993";
        // 充值系统代码
        sysCode = "990003";
        // One timestamp feeds the request and is later handed to the UI, so the reported time is
        // the local start time, not server time.
        Date currentDate = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        tradeDateTime = sdf.format(currentDate);
        LogUtils.log(logTag, "dateStr:" + tradeDateTime);
        dateOnly = tradeDateTime.substring(0, 8);
        timeOnly = tradeDateTime.substring(8, 14);
    }

    /**
     * Sends one request built from cardTypeCode, zhbAccount, cardPwd, appType, sysCode and the
     * timestamp. Like the card recharge it always returns null and reports through the handler.
     */
    protected String runRecharge(Integer... arg0) {
        String resuit = null;
        try {
            // 读取卡信息
            initCardData();
            String checkCzCardZhbJson = RequestBuilder.buildAccountRequest(
                    cardTypeCode, zhbAccount, cardPwd, appType, sysCode,
                    tradeDateTime);

            LogUtils.log(logTag, "充值卡充值账户宝报文checkCzCardJson:"
                    + checkCzCardZhbJson);
            // 第一次网络请求(校验卡密)
            HttpResponse checkCzCardResponse = HttpUtils.sendRequest(
                    "http://203.0.113.10:8080/LoadingInAir/interface4mobile", checkCzCardZhbJson);
            if (checkCzCardResponse.getStatusLine().getStatusCode() == 200) {
                String checkCzCardJsonRes = EntityUtils.toString(
                        checkCzCardResponse.getEntity(), "utf-8");
                LogUtils.log(logTag, "checkCzCardJsonRes:" + checkCzCardJsonRes);
                JSONObject jsonObject1 = new JSONObject(checkCzCardJsonRes);
                // 校验成功
                String errorCode = jsonObject1.getString("result");
                if ((errorCode != null) && (errorCode.equals("00"))) {
                    // trademoney arrives as whole cents in text. JSONObject.getString throws when
                    // the key is missing, so a missing field ends as code 4.
                    String czCardBalanceDouble = jsonObject1.getString("trademoney");
                    if ((null != czCardBalanceDouble)) {
                      LogUtils.log(logTag, "充值卡充值金额分int:" + czCardBalanceDouble);
                      
                      // Example: "5000" parses to 5000 and dividing by 100.0 gives 50.0, which
                      // "#0.00" formats as "50.00"; "5" gives "0.05". Text that is not an integer,
                      // such as "50.5", throws NumberFormatException and is reported as code 5.
                      double money = Integer.parseInt(czCardBalanceDouble) / 100.0;
                      LogUtils.log(logTag, "tradeMoneyDouble: " + money);
                      
                      DecimalFormat df = new DecimalFormat("#0.00"); 
                      String czCardBalanceStr = df.format(money);
                      LogUtils.log(logTag, "充值卡充值金额元double:" + czCardBalanceStr);
                      Message msg = new Message();
                      Bundle b = new Bundle();
                      // The Bundle keys match those of the card recharge task, but there is no
                      // cardBalance key because this path never reads the card balance.
                      b.putString("tradeDateTime", tradeDateTime);
                      b.putString("tradeMoneyStr", czCardBalanceStr);
                      msg.setData(b);
                      msg.what = 1;
                      handler.sendMessage(msg);
                    
                    } else {
                        Message msg1 = new Message();
                        LogUtils.log(logTag, "verrify_recharge_fail:"
                                + failMessage);
                        msg1.what = 2;
                        msg1.obj = failMessage;
                        handler.sendMessage(msg1);
                    }
                } else {
                    // Any result other than "00" gives code 2 with failMessage as obj.
                    Message msg1 = new Message();
                    LogUtils.log(logTag, "verrify_recharge_fail:" + failMessage);
                    msg1.what = 2;
                    msg1.obj = failMessage;
                    handler.sendMessage(msg1);
                }
            } else {
                LogUtils.log(logTag, "网络异常!");
                handler.sendEmptyMessage(3);
            }
        } catch (IllegalArgumentException e) {
            LogUtils.log(logTag, "IllegalArgumentException");
            handler.sendEmptyMessage(5);
            e.printStackTrace();
        } catch (IllegalStateException e) {
            LogUtils.log(logTag, "IllegalStateException");
            handler.sendEmptyMessage(5);
            e.printStackTrace();

        } catch (IOException e) {
            // Unlike the card recharge task, every IOException here, including a refused
            // connection, maps to code 3.
            handler.sendEmptyMessage(3);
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
        // resuit is never assigned, so the task result is always null.
        return resuit;
    }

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
        // Runs on the UI thread before doInBackground, so code 0 always comes first.
        handler.sendEmptyMessage(0);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        onRechargeProgress(values);
    }
}
