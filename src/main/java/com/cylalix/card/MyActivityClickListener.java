/*
 * Routes taps on the main account screen. Each of the six query entries follows the same steps:
 * set the dialog title, build a fresh noticeDialog whose cancel button closes it, and record an
 * operation code from 17 to 22. It then starts the operation only when AppConfig.connected is set
 * and posts message 0 so the dialog is shown. The two icon entries open another screen and finish
 * this one, and the device label opens the device popup.
 */
package com.cylalix.card;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;

import com.cylalix.cz.state.AppConfig;
import com.cylalix.cz.util.DialogUtils;

class MyActivityClickListener implements View.OnClickListener {
    final MyActivity activity;

    MyActivityClickListener(MyActivity myactivity) {
        activity = myactivity;
    }

    @Override
    @SuppressLint({"ResourceAsColor"})
    public void onClick(View view) {
        // The Intent is created for every click but used only by the two navigation branches.
        Intent intent = new Intent();
        switch (view.getId()) {
            default:
                break;

            case R.id.my_back_iv:
                activity.finish();
                break;
            // Codes 17 and 18 leave pendingType unchanged, so a later code-16 message still acts
            // on whatever value from 19 to 22 was set before.
            case R.id.qb_records_LinearLayout:
                activity.noticeTitle = activity.getResources().getString(R.string.query_qb_history);
                activity.noticeDialog = DialogUtils.createNoticeDialog(activity, activity.noticeTitle, activity.noticeMsg, activity.noticeMsgNow, new MyActivityQbRecordsCancelListener(this));
                activity.operateType = 17;
                if (AppConfig.connected) {
                    activity.startOperation(activity.operateType);
                }
                // The dialog must be assigned before this post because message 0 shows
                // activity.noticeDialog when it is handled; the message is posted whether or not
                // an operation was started.
                activity.taskHandler.sendEmptyMessage(0);
                break;
            case R.id.qb_balance_LinearLayout:
                activity.noticeTitle = activity.getResources().getString(R.string.query_qb_balance);
                activity.noticeDialog = DialogUtils.createNoticeDialog(activity, activity.noticeTitle, activity.noticeMsg, activity.noticeMsgNow, new MyActivityQbBalanceCancelListener(this));
                activity.operateType = 18;
                if (AppConfig.connected) {
                    activity.startOperation(activity.operateType);
                }
                activity.taskHandler.sendEmptyMessage(0);
                break;

            // From 19 on, pendingType is also set; MyActivityHandler reads it on code 16 to pick
            // the next step, e.g. 19 opens ZhbHistoryActivity with pwd and cardNum.
            case R.id.zhb_records_iv:
                activity.noticeTitle = activity.getResources().getString(R.string.query_zhb_history);
                activity.noticeDialog = DialogUtils.createNoticeDialog(activity, activity.noticeTitle, activity.noticeMsg, activity.noticeMsgNow, new MyActivityZhbRecordsCancelListener(this));
                activity.operateType = 19;
                activity.pendingType = 19;
                if (AppConfig.connected) {
                    activity.startOperation(activity.operateType);
                }
                activity.taskHandler.sendEmptyMessage(0);
                break;
            case R.id.zhb_balance_LinearLayout:
                activity.noticeTitle = activity.getResources().getString(R.string.query_zhb_balance1);
                activity.noticeDialog = DialogUtils.createNoticeDialog(activity, activity.noticeTitle, activity.noticeMsg, activity.noticeMsgNow, new MyActivityZhbBalanceCancelListener(this));
                activity.operateType = 20;
                activity.pendingType = 20;
                if (AppConfig.connected) {
                    activity.startOperation(activity.operateType);
                }
                activity.taskHandler.sendEmptyMessage(0);
                break;
            // On code 16, code 21 leads to ModifyZhbPwdActivity carrying the message's data
            // bundle.
            case R.id.zhb_modify_pwd_LinearLayout:
                activity.noticeTitle = activity.getResources().getString(R.string.zhb_pwd_modify);
                activity.noticeDialog = DialogUtils.createNoticeDialog(activity, activity.noticeTitle, activity.noticeMsg, activity.noticeMsgNow, new MyActivityZhbPwdCancelListener(this));
                activity.operateType = 21;
                activity.pendingType = 21;
                if (AppConfig.connected) {
                    activity.startOperation(activity.operateType);
                }
                activity.taskHandler.sendEmptyMessage(0);
                break;
            case R.id.order_records_iv:
                activity.noticeTitle = activity.getResources().getString(R.string.query_orderRecords);
                activity.noticeDialog = DialogUtils.createNoticeDialog(activity, activity.noticeTitle, activity.noticeMsg, activity.noticeMsgNow, new MyActivityOrderCancelListener(this));
                activity.operateType = 22;
                activity.pendingType = 22;
                if (AppConfig.connected) {
                    activity.startOperation(activity.operateType);
                }
                activity.taskHandler.sendEmptyMessage(0);
                break;
            // Finishing after startActivity takes this screen off the back stack, so Back from
            // BizActivity does not return here.
            case R.id.cz_icon_iv:
                intent.setClass(activity, BizActivity.class);
                activity.startActivity(intent);
                activity.finish();
                break;
            case R.id.search_icon_iv:
                activity.tsText.setTextColor(R.color.orange);
                intent.setClass(activity, SearchActivity.class);
                activity.startActivity(intent);
                activity.finish();
                break;
            // With no NFC adapter the popup is not shown, so the device choice is not offered from
            // this label.
            case R.id.deviceTv:
                if (activity.nfcAdapter != null) {
                    activity.showDevicePopup(activity.deviceLayout);
                }
                break;
        }
    }
}
