/*
 * Asks the server for a WeChat Pay order for a card and amount, then hands that order to the
 * WeChat app. requestPayOrder runs on the worker thread. prepareCardNum opens the card session,
 * reading the card number only when none was supplied, and the balance request's raw body is
 * returned. launchWeixinPay gets that body on the main thread, stores appid and prepayid in
 * AppConfig, where the recharge tasks read prepayId, and sends a PayReq through the WeChat SDK.
 * Codes 5, 6 and 7 report errors here, and 8 and 9 report the launch.
 */
package com.cylalix.cz.task;

import android.content.Context;
import android.nfc.tech.IsoDep;
import android.os.AsyncTask;
import android.os.Handler;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.cylalix.card.BankForQbActivity;
import com.device.reader.sdk.api.NfcReader;
import com.cylalix.cz.card.CardOperate;
import com.cylalix.cz.card.NfcCardOperator;
import com.cylalix.cz.card.SwpCardManager;
import com.cylalix.cz.state.AppConfig;
import com.cylalix.cz.util.HttpUtils;
import com.cylalix.cz.util.LogUtils;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 交易提交的异步任务
 */
public class WeixinPayTask extends AsyncTask {

    private final String logTag = "WeiXinPayAsyncTask";
    /**
     * Activity上下文
     */
    private Context context;
    /**
     * 处理UI展示的消息
     */
    private Handler handler;
    /**
     * 代理类
     */
    private NfcReader cardReader;
    private CardOperate cardSession;
    /**
     * May arrive null or empty, in which case prepareCardNum reads it from the card.
     */
    private String cardNum = "";
    private String tradeAmount = "";
    private IsoDep isoDep;
    /**
     * Created in launchWeixinPay with the appid from the server reply.
     */
    private IWXAPI wxApi;

    /**
     * 通过此构造方法初始化提交任务时候需要的变量
     *
     * @param context     Activity上下文
     * @param handler     处理UI展示的消息
     * @param cardReader  代理类
     * @param isoDep      IsoDep，为null时使用代理类
     * @param cardNum     cardNum
     * @param tradeAmount tradeAmount
     */
    public WeixinPayTask(Context context, Handler handler,
                         NfcReader cardReader, IsoDep isoDep, String cardNum,
                         String tradeAmount) {
        super();
        this.context = context;
        this.handler = handler;
        this.cardReader = cardReader;
        this.isoDep = isoDep;
        this.cardNum = cardNum;
        this.tradeAmount = tradeAmount;
    }

    /**
     * 连接卡并在卡号为空时读取卡号
     *
     * @throws IOException
     */
    private void prepareCardNum() throws IOException {
        // The session is opened on every run, even when cardNum was supplied and nothing is read
        // from the card.
        if (isoDep == null) {
            cardReader.connect();
            cardSession = SwpCardManager.getInstance(cardReader);
        } else {
            cardSession = NfcCardOperator.getInstance(isoDep);
        }
        if (cardNum == null || cardNum.length() == 0) {
            cardNum = cardSession.readCardNo(AppConfig.selectPseApdu);
        }
        LogUtils.log(logTag, "cardNum:" + cardNum);
    }

    /**
     * 向服务器提交微信支付请求
     */
    protected String requestPayOrder(Integer... params) {
        try {
            prepareCardNum();
            // 联系账户宝得到prepayid等信息字符串
            String rechargeRequest = RequestBuilder.buildBalanceRequest(cardNum, tradeAmount);
            LogUtils.log(logTag, "微信支付请求报文：" + rechargeRequest);
            HttpResponse httpResponse = HttpUtils.sendRequest(
                    "http://203.0.113.10:8080/LoadingInAir/interface4mobile", rechargeRequest);
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                String rechargeResult = EntityUtils.toString(
                        httpResponse.getEntity(), "utf-8");
                LogUtils.log(logTag, "微信支付报文返回");
                return rechargeResult;
            } else {
                LogUtils.log(logTag, "网络异常!");
                handler.sendEmptyMessage(5);
            }
        } catch (IllegalArgumentException e) {
            handler.sendEmptyMessage(7);
            e.printStackTrace();
        } catch (IllegalStateException e) {
            handler.sendEmptyMessage(7);
            e.printStackTrace();
        } catch (IOException e) {
            handler.sendEmptyMessage(5);
            e.printStackTrace();
        } catch (JSONException e) {
            handler.sendEmptyMessage(6);
            e.printStackTrace();
        } catch (Exception e) {
            handler.sendEmptyMessage(5);
            LogUtils.log(logTag, "Exception");
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Main-thread step fed by onPostExecute. On result "00" it reads seven fields, and each must
     * be present or getString throws and code 6 is sent. Any other result also sends 6, and a null
     * body is ignored.
     */
    protected void launchWeixinPay(String result) {
        try {
            LogUtils.log(logTag, "微信支付报文返回onPostExecute");
            if (result != null) {
                JSONObject jsonObject = new JSONObject(result);
                String resultCode = jsonObject
                        .getString("result");
                if (resultCode != null && resultCode.equals("00")) {
                    String appid = jsonObject
                            .getString("appid");
                    // weixinAppId is stored before registerApp reads it back below, so this
                    // assignment must stay ahead of that call.
                    AppConfig.weixinAppId = appid;
                    String appkey = jsonObject
                            .getString("appkey");
                    String noncestr = jsonObject
                            .getString("noncestr");
                    String packagestr = jsonObject
                            .getString("package");
                    String partnerid = jsonObject
                            .getString("partnerid");
                    String prepayid = jsonObject
                            .getString("prepayid");
                    // Kept in AppConfig so that later recharge requests, which read
                    // AppConfig.prepayId, carry this order's id.
                    AppConfig.prepayId = prepayid;
                    String timestmp = jsonObject
                            .getString("timestamp");

                    // 微信支付申请对象
                    wxApi = WXAPIFactory.createWXAPI(context, appid);
                    final PayReq req = RequestBuilder.createPayReq(appid,
                            appkey, noncestr, packagestr, partnerid, prepayid,
                            timestmp);
                    // 将该app注册到微信
                    boolean res = wxApi.registerApp(AppConfig.weixinAppId);
                    LogUtils.log(logTag, "微信注册:" + res);
                    // The boolean from sendReq is the only outcome checked; it chooses between
                    // codes 8 and 9.
                    boolean started = wxApi.sendReq(req);
                    LogUtils.log(logTag, "微信启动:" + started);
                    // The main thread pauses three seconds before reporting; if interrupted, no
                    // message is sent at all.
                    Thread.sleep(3000);
                    // On success the context is cast to BankForQbActivity and finished, so the
                    // task must be built with that activity as its context.
                    if (started) {
                        // 微信成功被启动的消息
                        handler.sendEmptyMessage(8);
                        ((BankForQbActivity) context).finish();
                    } else {
                        // 微信启动失败！
                        handler.sendEmptyMessage(9);
                    }
                } else {
                    handler.sendEmptyMessage(6);
                }
            }
        } catch (JSONException e) {
            handler.sendEmptyMessage(6);
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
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
        return requestPayOrder((Integer[]) params);
    }

    /**
     * 此方法在主线程执行，任务执行的结果作为此方法的参数返回
     *
     * @param submitResult
     */
    @Override
    protected void onPostExecute(Object submitResult) {
        // Passes the worker's string, which may be null, on to launchWeixinPay.
        launchWeixinPay((String) submitResult);

    }

    /**
     * 进度更新
     */
    protected void onProgress(Integer... values) {
    }

    /**
     * 进度更新
     */
    @Override
    protected void onProgressUpdate(Object... values) {
        onProgress((Integer[]) values);
    }
}
