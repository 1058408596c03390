/*
 * Fetches the merchant list for a city code and category on a background thread and passes the raw
 * XML string to the UI through the Handler. parseShops turns such XML into TradeDetail objects.
 * The two methods share no state: the caller takes msg.obj from the code 5 message and hands it to
 * parseShops. Handler codes are 0 start, 5 XML in obj, 2 failure with text, 3 IO error, 4 JSON
 * error.
 */
package com.cylalix.cz.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import com.cylalix.cz.model.TradeDetail;
import com.cylalix.cz.util.HttpUtils;
import com.cylalix.cz.util.LogUtils;

/**
 * 根据城市代码和分类代码获取商户信息
 */

public class ShopsInfoTask extends AsyncTask<Integer, Integer, String> {
    private final String logTag = "ShopsInfoAsyncTask";

    private String resultCode = null;
    private String cityCode = null;
    private String shopType = null;
    Handler handler;

    public ShopsInfoTask(Context con, Handler handler, String cityCode,
            String shopType) {
        this.handler = handler;
        this.cityCode = cityCode;
        this.shopType = shopType;
    }

    /**
     * Always returns null. The XML goes out in the handler message instead of as the task result.
     */
    protected String runShopQuery(Integer... arg0) {
        try {

            // 发送网络请求
            String buildAreaRequest = RequestBuilder.buildAreaRequest(cityCode,
                    shopType);
            LogUtils.log(logTag, "获取商户列表报文：" + buildAreaRequest);
            HttpResponse getShopsJsonResponse = HttpUtils.sendRequest(
                    "http://203.0.113.10:8080/LoadingInAir/interface4mobile", buildAreaRequest);
            if (getShopsJsonResponse.getStatusLine().getStatusCode() == 200) {
                // 解析返回的数据
                String getShopsJsonRes = EntityUtils.toString(
                        getShopsJsonResponse.getEntity(), "utf-8");
                LogUtils.log(logTag, "getShopsJsonRes:" + getShopsJsonRes);
                JSONObject jsonObject = new JSONObject(getShopsJsonRes);
                // 校验成功
                resultCode = jsonObject.getString("result");
                // Only result "00" sends the "xml" string as obj with code 5. A status other than
                // 200 and any other result both give code 2 with the same text.
                if ((resultCode != null) && (resultCode.equals("00"))) {
                    Message msg = new Message();
                    msg.obj = jsonObject.getString("xml");
                    msg.what = 5;
                    handler.sendMessage(msg);
                } else {
                    Message msg1 = new Message();
                    msg1.obj = "获取商户列表失败!";
                    msg1.what = 2;
                    handler.sendMessage(msg1);
                }
            } else {
                Message msg1 = new Message();
                msg1.obj = "获取商户列表失败!";
                msg1.what = 2;
                handler.sendMessage(msg1);
                LogUtils.log(logTag, "网络异常!");
            }
        } catch (IllegalArgumentException e) {
            // These runtime exceptions are reported as code 5 with no obj set. The final catch-all
            // sends no message at all.
            handler.sendEmptyMessage(5);
            e.printStackTrace();
        } catch (IllegalStateException e) {
            handler.sendEmptyMessage(5);
            e.printStackTrace();
        } catch (IOException e) {
            handler.sendEmptyMessage(3);
            e.printStackTrace();
        } catch (JSONException e) {
            handler.sendEmptyMessage(4);
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    protected void onShopsResult(String result) {
    }

    /**
     * Walks the XML with a pull parser, starting a TradeDetail at each branch start tag and adding
     * it at the matching end tag, so only closed branches are returned. Child tags go into setters
     * with different names: type to tradeNo, brandname to tradeType, shopname to tradeMoney,
     * address to tradeDay, coordinate_x to tradeTime, coordinate_y to terminalId, pos to
     * tradeStatus. A parse or IO error stops the walk and returns the branches gathered so far,
     * and an empty document gives an empty list.
     */
    public List parseShops(String xml) {
        ByteArrayInputStream inStream = new ByteArrayInputStream(xml.getBytes());
        List<TradeDetail> lists = new ArrayList<TradeDetail>();
        TradeDetail trade = null;
        XmlPullParser pullParser = Xml.newPullParser();

        try {
            pullParser.setInput(inStream, "UTF-8");
            int eventType = pullParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {

                case XmlPullParser.START_TAG:
                    if (pullParser.getName().equals("branch")) {
                        trade = new TradeDetail();

                    }
                    if (pullParser.getName().equals("type")) {
                        trade.setTradeNo(pullParser.nextText());
                    }
                    if (pullParser.getName().equals("brandname")) {
                        // The name, address and pos texts are turned into bytes and decoded again
                        // as UTF-8 before being stored. type and the coordinates are stored
                        // exactly as read.
                        byte[] b = pullParser.nextText().getBytes();
                        String str = new String(b, "utf-8");
                        trade.setTradeType(str);
                    }
                    if (pullParser.getName().equals("shopname")) {
                        byte[] b = pullParser.nextText().getBytes();
                        String str = new String(b, "utf-8");
                        trade.setTradeMoney(str);
                    }
                    if (pullParser.getName().equals("address")) {
                        byte[] b = pullParser.nextText().getBytes();
                        String str = new String(b, "utf-8");
                        trade.setTradeDay(str);
                    }
                    if (pullParser.getName().equals("coordinate_x")) {

                        trade.setTradeTime(pullParser.nextText());
                    }
                    if (pullParser.getName().equals("coordinate_y")) {

                        trade.setTerminalId(pullParser.nextText());
                    }
                    if (pullParser.getName().equals("pos")) {
                        byte[] b = pullParser.nextText().getBytes();
                        String str = new String(b, "utf-8");
                        trade.setTradeStatus(str);
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if (pullParser.getName().equals("branch")) {

                        lists.add(trade);
                    }
                    break;
                }
                // nextText inside START_TAG has already consumed a child's text and end tag, so
                // the switch only sees END_TAG for branch elements, not for their children.
                eventType = pullParser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return lists;
    }

    protected void onShopsProgress(Integer... values) {
    }

    @Override
    protected String doInBackground(Integer... params) {
        return runShopQuery(params);
    };

    @Override
    protected void onPostExecute(String result) {
        // Always receives null, because runShopQuery returns null on every path.
        onShopsResult(result);
    }

    @Override
    protected void onPreExecute() {
        // Runs on the UI thread before doInBackground, so code 0 always comes before any result
        // code.
        handler.sendEmptyMessage(0);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        onShopsProgress(values);
    }
}
