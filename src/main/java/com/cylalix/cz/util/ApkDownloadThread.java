/*
 * Downloads the update package on its own thread. It reads apkAddress and apkName from the shared
 * ApkUpdateManager and writes the body into a download folder on external storage. After each read
 * it stores a percentage in manager.progress and posts message 2 to manager.handler. It posts 3
 * when the stream ends and 4 when any exception escapes. The loop also stops once
 * UpdateCancelListener sets manager.cancelled. The progress dialog is dismissed in every case, so
 * it must exist before start() is called.
 */
package com.cylalix.cz.util;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
* 下载线程
*/
class ApkDownloadThread extends Thread {

//控制器
final ApkUpdateManager manager;

ApkDownloadThread(ApkUpdateManager manager) {
    this.manager = manager;

}

@Override
public void run() {
    try {
// 判断SD卡是否存在，并且是否具有读写权限
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {

            // Reached only when storage is mounted; otherwise nothing is downloaded, no message is
            // posted and only the dialog is dismissed.
            String sdPath = "" + Environment.getExternalStorageDirectory();
            // Stored on the manager so installApk later builds the same file path.
            this.manager.downloadDir = sdPath + "/download";

            LogUtils.log("ApkUpdateManagerUtils", "serviceApkAddress:"
                    + manager.apkAddress);
// 下载路径
            URL url = new URL(manager.apkAddress);
// 创建连接
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.connect();
// 获取文件大小
            int length = conn.getContentLength();
// 创建输入流
            InputStream is = conn.getInputStream();
            File file = new File(manager.downloadDir);
            if (!file.exists()) {
                file.mkdir();
            }
            File apkFile = new File(manager.downloadDir, manager.apkName);
            FileOutputStream fos = new FileOutputStream(apkFile);
// 记录下载大小
            int count = 0;
            int numread;
// 数据缓冲区
            byte buf[] = new byte[1024];
            do {
                numread = is.read(buf);
                count += numread;
                // Example: with a 2048-byte body, the first 1024-byte read gives 1024 / 2048 * 100
                // = 50.
                manager.progress = (int) (((float) count / length) * 100);
// 通知刷新进度
                manager.handler.sendEmptyMessage(2);
                if (numread <= 0) {
// 通知下载完成
                    manager.handler.sendEmptyMessage(3);
                    break;
                }
                fos.write(buf, 0, numread);
// 是否取消下载，重要
            } while (!manager.cancelled);
            fos.close();
            is.close();
            conn.disconnect();
        }
    } catch (Exception e) {
        LogUtils.log("ApkUpdateManagerUtils", "APK DOWNLOAD_FAIL Exception:");
// 通知下载失败
        manager.handler.sendEmptyMessage(4);
    } finally {
        manager.progressDialog.dismiss();
    }

}
}
