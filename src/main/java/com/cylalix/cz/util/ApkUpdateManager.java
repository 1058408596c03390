/*
 * Checks a server for a newer build of an installed package and, on request, downloads it and
 * opens it for installation. checkUpdate compares the local versionCode with the version in an XML
 * document carried inside the server's JSON reply, and fills apkName and apkAddress as a side
 * effect. showDownloadDialog shows a progress dialog and starts ApkDownloadThread, which reads
 * those fields, sets downloadDir and progress, and reports through the caller's Handler. The
 * package-private fields are the state shared with the thread and UpdateCancelListener. So
 * checkUpdate must run before showDownloadDialog, and installApk only after the download has set
 * downloadDir.
 */
package com.cylalix.cz.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.cylalix.card.R;
import com.cylalix.cz.task.SimpleRequestBuilder;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ApkUpdateManager {
	
    Dialog progressDialog;

    private Context context;

    private ProgressBar progressBar;

    int progress;

    /**
     * Set by UpdateCancelListener; the download loop checks it after each write.
     */
    boolean cancelled = false;

    String apkName = ""; // 下载安装包

    String apkAddress = ""; // http地址

    String downloadDir; // 存放目录

    private HashMap serviceInfo;

    private int serviceVersion = 0; // 服务器版本号

    Handler handler; // 用于刷新进度条的Handler

    public ApkUpdateManager(Context context, Handler h) {

        this.context = context;

        handler = h;

    }

    private HashMap parseUpdateXml(InputStream in) throws IOException,

    XmlPullParserException {

        // Collects the text of every name, address and version element wherever it appears. A
        // later element with the same name overwrites an earlier one. An absent element leaves its
        // key out of the map.
        HashMap map = new HashMap();

        String apkNameKey = "apkName";

        String apkAddressKey = "apkAddress";

        String apkVersionKey = "apkVersion";

        XmlPullParser parser = Xml.newPullParser();

        parser.setInput(in, "UTF-8");

        parser.getEventType();

        while (true) {

            int type = parser.next();

            if (type == XmlPullParser.END_DOCUMENT) {

                break;

            }

            switch (type) {

            case XmlPullParser.START_TAG:
            	
            	
                if (parser.getName().equals("name"))
                {

                    map.put(apkNameKey, parser.nextText());

                }
                
                if (parser.getName().equals("address"))
                {

                    map.put(apkAddressKey, parser.nextText());

                }

                
                if (parser.getName().equals("version"))
                {

                    map.put(apkVersionKey, parser.nextText());

                }

                break;

            case XmlPullParser.END_TAG:

                if (parser.getName().equals("apk"))
                {

                }

            }

        }

        return map;

    }
    
    private int getLocalVersionCode(String pkgName) {

        // Stays 0 when the package is not installed, so any positive server version then counts as
        // newer.
        int versionCode = 0;

        try {

            PackageInfo pkgInfo = context.getPackageManager()

            .getPackageInfo(pkgName, 0);

            versionCode = pkgInfo.versionCode;

        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();

        }

        return versionCode;

    }
    
    
	private HashMap requestUpdateInfo() {
		try {
			String statusQueryMessage = SimpleRequestBuilder.buildStatusQuery();
			LogUtils.log("ApkUpdateManagerUtils","apk更新服务器请求报文:" + statusQueryMessage);
			HttpResponse response = HttpUtils.sendRequest("http://203.0.113.10:8080/LoadingInAir/interface4mobile",statusQueryMessage);
				
			// Only an HTTP 200 reply whose JSON result is "00" yields a map; every other reply
			// gives null, which checkUpdate treats as no update.
			if (response.getStatusLine().getStatusCode() == org.apache.http.HttpStatus.SC_OK) {		
				String retSrc = EntityUtils.toString(response.getEntity(),"utf-8");
				LogUtils.log("ApkUpdateManagerUtils","apk更新服务器返回报文:" + retSrc);
				if(retSrc!= null){
					JSONObject jo = new JSONObject(retSrc);
					String result = jo.getString("result");
					if(result.equals("00")){
						String infoText = jo.getString("xml");
						return parseUpdateXml(new ByteArrayInputStream(infoText.getBytes()));	
					}
				}
			}
			return null;
		} catch (Exception e) {
			// Checked exceptions from the request, the JSON or the XML parsing leave unwrapped,
			// although neither this method nor checkUpdate declares them.
			throw sneakyThrow(e);
		}
	} 
    
    // 从服务器上下载，下载完成自动安装

    private void startDownload() {

        Thread downLoadThread = new ApkDownloadThread(this);

        downLoadThread.start();

    }

    // 显示 正在更新 对话框

    public void showDownloadDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle("正在更新");

        // 给下载对话框增加进度条

        final LayoutInflater inflater = LayoutInflater.from(context);

        View v = inflater.inflate(R.layout.update_apk_progress, null);

        progressBar = (ProgressBar) v.findViewById(R.id.update_progressBar);

        // 取消更新

        builder.setView(v)

        .setNegativeButton("取消更新", new UpdateCancelListener(this));

        // progressDialog is created and shown before startDownload because the download thread's
        // finally block dismisses it.
        progressDialog = builder.create();

        progressDialog.show();

        // 下载apk

        startDownload();

    }

    /**
     *
     * 检查服务器是否有新版本
     *
     */

    public boolean checkUpdate(String pkgName) {

    	int versionCode = getLocalVersionCode(pkgName);

        Log.e("客户端版本号versionCode:", versionCode+"");

        serviceInfo = requestUpdateInfo();

        if (serviceInfo == null || serviceInfo.size() == 0) {

            return false;

        }
        
        apkName = (String) serviceInfo.get("apkName");

        apkAddress = (String) serviceInfo.get("apkAddress");

        // If the XML has no version element, Integer.valueOf receives null and throws
        // NumberFormatException.
        serviceVersion = Integer.valueOf((String)serviceInfo.get("apkVersion"));

        Log.e("服务器版本号serviceCode:", serviceVersion+"");

		// Example: local versionCode 5 and server version 6 returns true; equal versions return
		// false.
		if (serviceVersion > versionCode) {

			return true;

		}

        return false;

    }

    /**

     * 刷新进度条

     */

    public void updateProgress() {

        // Works only after showDownloadDialog has set progressBar.
        progressBar.setProgress(progress);

    }

    /**

     * 安装下载后的apk，完成更新

     */

    public void installApk() {

        // Same directory and name the download thread wrote to; if no file is there the method
        // returns without starting anything.
        File file = new File(downloadDir + "/" + apkName);

        if (!file.exists())

            return;

        Intent intent = new Intent(Intent.ACTION_VIEW);

        Uri mdata = Uri.fromFile(file);

        intent.setDataAndType(mdata, "application/vnd.android.package-archive");

        context.startActivity(intent);

    }

    // 原样抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, and T is inferred as RuntimeException at the call
        // site, so the original exception is thrown as it is. The RuntimeException return type
        // only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }

}
