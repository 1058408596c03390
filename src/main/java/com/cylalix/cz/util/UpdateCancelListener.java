/*
 * Handles the cancel button of the update dialog. It closes the dialog and sets the manager's
 * cancelled flag so the download loop stops. It then sends code 30 to the manager's handler.
 */
package com.cylalix.cz.util;

import android.content.DialogInterface;

/**
 *
 * 取消更新
 *
 */

class UpdateCancelListener implements DialogInterface.OnClickListener {

    final ApkUpdateManager manager;

    UpdateCancelListener(ApkUpdateManager manager)
    {

        this.manager = manager;

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        dialog.dismiss();

        // 设置取消状态

        manager.cancelled = true;

        // 去除下载apk 不需要更新应用程序
        
        manager.handler.sendEmptyMessage(30);

    }

}
