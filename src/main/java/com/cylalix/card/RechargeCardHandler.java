/*
 * Maps recharge-card results, sent as Message.what codes, onto the recharge activity. Code 0 shows
 * noticeDialog. Codes 1 and 2 close it, open the success or fail activity and finish the recharge
 * screen. Codes 3 to 6 close it and store a network, server, card-read or verification-failure
 * dialog in errorDialog, then show it. Any other code is ignored.
 */
package com.cylalix.card;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.cylalix.cz.util.DialogUtils;

/**
 * 充值卡充值消息处理
 */
class RechargeCardHandler extends Handler {
    final RechargeCardForQbActivity activity;

    RechargeCardHandler(RechargeCardForQbActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        Intent intent = new Intent();
        // The same confirm label serves as the single button text of all four error dialogs.
        String mHintText = activity.getResources().getString(R.string.dilog_confirm);
        switch (msg.what) {
            case 0:
                activity.noticeDialog.show();
                break;
            case 1:
                activity.noticeDialog.cancel();
                // The success screen gets the data Bundle under tradeDataInfo; getData yields an
                // empty Bundle when the sender set none.
                intent.putExtra("tradeDataInfo", msg.getData());
                intent.setClass(activity, BankForQbSuccessInfoActivity.class);
                activity.startActivity(intent);
                // Finishing after startActivity takes the recharge screen off the back stack, so
                // Back from the result screen does not return to it.
                activity.finish();
                break;
            case 2:
                activity.noticeDialog.cancel();
                // obj must be a String or null; it is wrapped under failMsg in its own Bundle,
                // stored as failMsgBundle.
                String failMsg = (String) msg.obj;
                Bundle failBundle = new Bundle();
                failBundle.putString("failMsg", failMsg);
                intent.putExtra("failMsgBundle", failBundle);
                intent.setClass(activity, BankForQbFailInfoActivity.class);
                activity.startActivity(intent);
                activity.finish();
                break;
            case 3:
                activity.noticeDialog.cancel();
                String netErrorInfo = activity.getResources().getString(R.string.net_error);
                // errorDialog is overwritten in each error case; each listener cancels the dialog
                // the field holds when clicked.
                activity.errorDialog = DialogUtils.createTwoButtonNoticeDialog(activity, netErrorInfo, mHintText, null, new RechargeCardNetErrorListener(this), null);
                activity.errorDialog.show();
                break;
            case 4:
                activity.noticeDialog.cancel();
                String errorServerInfo = activity.getResources().getString(R.string.server_error);
                activity.errorDialog = DialogUtils.createTwoButtonNoticeDialog(activity, errorServerInfo, mHintText, null, new RechargeCardServerErrorListener(this), null);
                activity.errorDialog.show();
                break;
            case 5:
                activity.noticeDialog.cancel();
                String cardErrorInfo = activity.getResources().getString(R.string.read_card_error);
                activity.errorDialog = DialogUtils.createTwoButtonNoticeDialog(activity, cardErrorInfo, mHintText, null, new RechargeCardReadErrorListener(this), null);
                activity.errorDialog.show();
                break;
            case 6:
                activity.noticeDialog.cancel();
                String verifyFailInfo = activity.getResources().getString(R.string.verrify_recharge_fail);
                activity.errorDialog = DialogUtils.createTwoButtonNoticeDialog(activity, verifyFailInfo, mHintText, null, new RechargeCardVerifyErrorListener(this), null);
                activity.errorDialog.show();
                break;
        }
    }
}
