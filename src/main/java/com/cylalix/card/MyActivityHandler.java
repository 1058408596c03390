/*
 * Turns message codes posted for the main account screen into UI steps. Code 0 shows noticeDialog,
 * and codes 1, 3, 7 and 8 close it and open a result screen with the message's data. Codes 13 to
 * 15 replace errorDialog with a network, server or card-read error. Code 16 stores the card number
 * and continues the operation chosen earlier through activity.pendingType. Codes 23 and 24 reset
 * the device label. Each branch works on activity fields, so those fields must be set before the
 * message is posted.
 */
package com.cylalix.card;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.cylalix.cz.state.AppConfig;
import com.cylalix.cz.util.DialogUtils;
import com.cylalix.cz.util.LogUtils;

class MyActivityHandler extends Handler {
    final MyActivity activity;

    MyActivityHandler(MyActivity myactivity) {
        activity = myactivity;
    }

    @Override
    public void handleMessage(Message message) {
        // One Intent is built per message and used only by the branches that start a screen.
        Intent intent = new Intent();
        switch (message.what) {
            default:
                break;
            case 0:
                // Shows whatever noticeDialog holds when the message is handled; callers replace
                // that field just before posting 0.
                activity.noticeDialog.show();
                break;

            case 1:
                activity.noticeDialog.cancel();
                // The whole data Bundle goes under one extra key, which the receiving screen must
                // read by this exact name.
                intent.putExtra("cardHistoryRecord", message.getData());
                intent.setClass(activity, RechargeHistoryActivity.class);
                activity.startActivity(intent);
                break;

            case 3:
                activity.noticeDialog.cancel();
                intent.putExtra("cardInfo", message.getData());
                intent.setClass(activity, EwalletBalanceActivity.class);
                activity.startActivity(intent);
                break;

            case 7:
                activity.noticeDialog.cancel();
                // message.obj must be a String here, otherwise the cast throws ClassCastException.
                activity.zhbBalance = (String) message.obj;
                LogUtils.log("MyActivity", "zhbBlance:" + activity.zhbBalance);
                Bundle bundle = new Bundle();
                // The keys "zhbBlance" and "zhbBlanceBunble" must match the ones
                // ZhbBalanceSuccessActivity reads, so renaming them here alone would lose the
                // balance.
                bundle.putString("zhbBlance", activity.zhbBalance);
                intent.putExtra("zhbBlanceBunble", bundle);
                intent.setClass(activity, ZhbBalanceSuccessActivity.class);
                activity.startActivity(intent);
                break;
            case 8:
                activity.noticeDialog.cancel();
                intent.putExtra("failMsg", (String) message.obj);
                intent.setClass(activity, ZhbBalanceFailActivity.class);
                activity.startActivity(intent);
                break;

            case 13:
                activity.noticeDialog.cancel();
                String netErrorMsg = activity.getResources().getString(R.string.net_error);
                // Codes 13, 14 and 15 differ only in the message text and the listener, and each
                // replaces errorDialog.
                activity.errorDialog = DialogUtils.createTwoButtonNoticeDialog(activity, netErrorMsg, activity.confirmText, null, new MyActivityNetErrorListener(this), null);
                activity.errorDialog.show();
                break;

            case 14:
                activity.noticeDialog.cancel();
                String errorMsg = activity.getResources().getString(R.string.server_error);
                activity.errorDialog = DialogUtils.createTwoButtonNoticeDialog(activity, errorMsg, activity.confirmText, null, new MyActivityServerErrorListener(this), null);
                activity.errorDialog.show();
                break;

            case 15:
                activity.noticeDialog.cancel();
                // Clearing the shared AppConfig.isoDep means later readers, such as the code that
                // builds ModifyZhbPwdTask, see no card connection until one is stored again.
                AppConfig.isoDep = null;
                String readErrorMsg = activity.getResources().getString(R.string.read_card_error);
                activity.errorDialog = DialogUtils.createTwoButtonNoticeDialog(activity, readErrorMsg, activity.confirmText, null, new MyActivityReadCardErrorListener(this), null);
                activity.errorDialog.show();
                break;

            case 16:
                // Unlike the other branches, this one tolerates a null noticeDialog.
                if (activity.noticeDialog != null) {
                    activity.noticeDialog.cancel();
                }
                // cardNum is kept on the activity because branches 19 and 22 and the password
                // confirm listener read it later.
                activity.cardNum = (String) message.obj;
                // Any pendingType outside 19 to 22 starts nothing here.
                switch (activity.pendingType) {
                    default:
                        break;

                    case 19:
                        intent.setClass(activity, ZhbHistoryActivity.class);
                        // pwd holds whatever the password dialog opened in branch 20 last
                        // stored.
                        intent.putExtra("pwd", activity.pwd);
                        intent.putExtra("cardNum", activity.cardNum);
                        activity.startActivity(intent);
                        break;
                    case 20:
                        // Branch 20 asks for a password first, and MyActivityPwdConfirmListener
                        // then runs QueryZhbBalanceTask with cardNum and the entered password.
                        activity.noticeTitle = activity.getResources().getString(R.string.query_zhb_balance1);
                        // The confirm listener replaces this noticeDialog with a loading dialog
                        // before posting 0.
                        activity.noticeDialog = DialogUtils.createNoticeDialog(activity, activity.noticeTitle, activity.noticeMsg, activity.noticeMsgNow, new MyActivityQueryCancelListener(this));
                        // confirmText and cancelText are refreshed here because the password
                        // dialog and the later error dialogs use them.
                        activity.confirmText = activity.getResources().getString(R.string.dilog_confirm);
                        activity.cancelText = activity.getResources().getString(R.string.dilog_cancel);
                        activity.pwdDialog = DialogUtils.createPasswordInputDialog(activity, activity.pwdHint, null, activity.confirmText, activity.cancelText, new MyActivityPwdConfirmListener(this), new MyActivityPwdCancelListener(this));
                        activity.pwdDialog.show();
                        break;

                    case 21:
                        intent.putExtra("modifyZhbPwdData", message.getData());
                        intent.setClass(activity, ModifyZhbPwdActivity.class);
                        activity.startActivity(intent);
                        break;

                    case 22:
                        intent.putExtra("pwd", activity.pwd);
                        intent.putExtra("cardNum", activity.cardNum);
                        intent.setClass(activity, OrderHistoryActivity.class);
                        activity.startActivity(intent);
                        break;
                }
                break;

            case 23:
                // Codes 23 and 24 both restore the dovila label; 23 clears all paint flags and 24
                // sets only strike-through, since setFlags replaces the whole flag set.
                activity.deviceText.setText(R.string.dovila);
                activity.deviceText.getPaint().setFlags(0);
                break;

            case 24:
                activity.deviceText.setText(R.string.dovila);
                activity.deviceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                break;
        }
    }
}
