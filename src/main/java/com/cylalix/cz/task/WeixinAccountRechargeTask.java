/*
 * Tops up the 账户宝 account on a background thread and reports every outcome to the UI as Handler
 * messages, not as a return value. onPreExecute posts message 0. doInBackground then calls
 * runRecharge. That calls prepareSession to open a card session and fill the fixed codes and
 * timestamp, builds the consume request, posts it over HTTP and turns the JSON reply or any
 * exception into a message code. The request reads AppConfig.tradeMoney and AppConfig.prepayId
 * when it is built, and prepayId is the value WeixinPayTask stores after its order request.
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
import com.cylalix.cz.util.HttpUtils;
import com.cylalix.cz.util.LogUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 交易提交的异步任务
 */
public class WeixinAccountRechargeTask extends AsyncTask {

    private final String logTag = "WeiXinAsyncTask";
    /**
     * 处理UI展示的消息
     */
    Handler handler;
    /**
     * 代理类
     */
    NfcReader cardReader;
    CardOperate cardSession;

    /**
     * 交易类型
     */
    private String transType = "";

    /**
     * The account number and amount come from the constructor; merchantCode and the other codes
     * below are overwritten by prepareSession on every run.
     */
    private String accountNum = "";
    private String merchantCode = "";
    private String rechargeAmount = "";
    /**
     * Full yyyyMMddHHmmss stamp of the run; it is split into tradeDate and tradeTime and also
     * handed to the UI in the success bundle.
     */
    private String tradeDateTime;
    /**
     * 线上交易： 02
     */
    private String transCategory = "";
    /**
     * 机构代码
     */
    private String institutionCode = "";
    private String productCode = "";
    /**
     * Never assigned in this class, so the request always carries the empty string for this field.
     */
    private String reservedParam = "";
    /**
     * 交易日期
     */
    private String tradeDate = "";
    /**
     * 交易时间
     */
    private String tradeTime = "";
    /**
     * When non-null the session is built on this IsoDep; when null the NfcReader is connected and
     * used instead.
     */
    private IsoDep isoDep;

    /**
     * Constructor
     *
     * @param context        Activity context
     * @param handler        Handler that interacts with UI
     * @param cardReader     NfcReader for card accessing
     * @param isoDep         IsoDep for card accessing, or null to use the card reader
     * @param accountNum     账户宝 account number
     * @param rechargeAmount recharge amount
     */
    public WeixinAccountRechargeTask(Context context, Handler handler,
                                     NfcReader cardReader, IsoDep isoDep, String accountNum,
                                     String rechargeAmount) {
        super();
        this.handler = handler;
        this.cardReader = cardReader;
        this.accountNum = accountNum;
        this.rechargeAmount = rechargeAmount;
        this.isoDep = isoDep;
    }

    /**
     * Prepare information for submit transaction
     */
    private void prepareSession() {
        // A null IsoDep selects the reader path, which is connected before SwpCardManager wraps
        // it; otherwise the tag goes straight to NfcCardOperator.
        if (isoDep == null) {
            cardReader.connect();
            cardSession = SwpCardManager.getInstance(cardReader);
        } else {
            cardSession = NfcCardOperator.getInstance(isoDep);
        }
        // 圈存
        transType = "01";
        merchantCode = "999300000000";
        // 线上交易
        transCategory = "02";
        // 机构代码
        institutionCode = "9993";
        // 产品代码
        productCode = "TY01";
        // The clock is read once so the date and time parts always agree: the 14-character stamp
        // gives characters 0–7 to tradeDate and 8–13 to tradeTime, in the device's default time
        // zone.
        Date dateTime = new Date();
        SimpleDateFormat dateTimeFormat = new SimpleDateFormat(
                "yyyyMMddHHmmss");

        tradeDateTime = dateTimeFormat.format(dateTime);

        LogUtils.log(logTag, "dateStr:" + tradeDateTime);
        tradeDate = tradeDateTime.substring(0, 8);
        tradeTime = tradeDateTime.substring(8, 14);
    }

    /**
     * Runs on the worker thread and always returns null; the result reaches the UI only through
     * handler: 1 with a bundle on result "00", 2 with the server description or a failure text, 3
     * on a non-200 status or IOException, 4 on unparseable JSON, 5 on any other exception.
     */
    protected String runRecharge(Integer... params) {
        try {
            prepareSession();
            // A null amount skips the network call and reports message 2; an empty string still
            // passes this check.
            if (rechargeAmount != null) {
                String rechargeRequest = RequestBuilder.buildConsumeRequest(
                        transType, accountNum, merchantCode,
                        AppConfig.tradeMoney, transCategory,
                        institutionCode, productCode, tradeDate, tradeTime,
                        reservedParam, AppConfig.prepayId);
                LogUtils.log(logTag, "微信账户宝充值报文：" + rechargeRequest);
                HttpResponse httpResponse = HttpUtils.sendRequest(
                        "http://203.0.113.10:8080/LoadingInAir/interface4mobile", rechargeRequest);
                // Any status other than 200 is reported as code 3, the same code an IOException
                // gets.
                if (httpResponse.getStatusLine().getStatusCode() == 200) {
                    String rechargeResult = EntityUtils.toString(
                            httpResponse.getEntity(), "utf-8");
                    LogUtils.log(logTag, "微信账户宝充值报文响应:" + rechargeResult);
                    if (rechargeResult != null) {
                        JSONObject jsonObject = new JSONObject(rechargeResult);
                        // getString throws JSONException when "result" is absent, which ends in
                        // the code 4 handler.
                        String resString = jsonObject.getString("result");
                        if (resString != null && resString.equals("00")) {
                            Message msg = new Message();
                            Bundle b = new Bundle();
                            // 存入数据
                            b.putString("tradeDateTime", tradeDateTime);
                            // The UI receives the stamp of this run and the amount given to the
                            // constructor.
                            b.putString("tradeMoneyStr", rechargeAmount);
                            msg.setData(b);
                            msg.obj = "充值成功!";
                            msg.what = 1;
                            handler.sendMessage(msg);
                        } else {
                            // The description must be present too; if it is missing, the resulting
                            // JSONException turns this into code 4.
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
                Message msg = new Message();
                msg.obj = "充值失败!";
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
            handler.sendEmptyMessage(3);
            e.printStackTrace();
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
        // Because runRecharge returns null, onRechargeResult always receives null here; it is an
        // empty main-thread hook for subclasses.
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

    /**
     * Empty hook; nothing in this class calls publishProgress, so it runs only if a subclass
     * publishes progress.
     */
    protected void onProgress(Integer... values) {
    }
}
