/*
 * Turns pay results, sent as Message.what codes, into UI steps on the pay activity. Code 0 shows
 * noticeDialog. Codes 3 and 4 close it and open the success or fail activity. Codes 5 to 7 close
 * it and show a network, server or card-read error dialog, and 8 only closes it. Other codes do
 * nothing, and the pay activity is never finished here.
 */
package com.cylalix.card;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.cylalix.cz.util.DialogUtils;

/**
 * 支付结果处理类
 */
class PayResultHandler extends Handler {
    final PayActivity activity;

    PayResultHandler(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        Intent intent = new Intent();
        // Looked up on every message, though only the error cases use it, as the error dialog's
        // button label.
        String mHintText = activity.getResources().getString(R.string.dilog_confirm);
        switch (msg.what) {
            case 0:
                activity.noticeDialog.show();
                break;
            case 3:
                activity.noticeDialog.cancel();
                // The whole data Bundle is forwarded; getData returns an empty Bundle when the
                // sender set none.
                intent.putExtra("tradeDataInfo", msg.getData());
                intent.setClass(activity, BankForQbSuccessInfoActivity.class);
                activity.startActivity(intent);
                break;
            case 4:
                activity.noticeDialog.cancel();
                // obj must be a String or null, or this cast throws ClassCastException on the
                // handler's thread.
                String failMsg = (String) msg.obj;
                Bundle failBundle = new Bundle();
                failBundle.putString("failMsg", failMsg);
                intent.putExtra("failMsgBundle", failBundle);
                intent.setClass(activity, BankForQbFailInfoActivity.class);
                activity.startActivity(intent);
                break;
            case 5:
                activity.noticeDialog.cancel();
                String netErrorInfo = activity.getResources().getString(R.string.net_error);
                // Each error case replaces errorDialog, and its cancel listener closes whichever
                // dialog that field holds at click time.
                activity.errorDialog = DialogUtils.createTwoButtonNoticeDialog(activity, netErrorInfo, mHintText, null, new PayNetErrorCancelListener(this), null);
                activity.errorDialog.show();
                break;
            case 6:
                activity.noticeDialog.cancel();
                String errorServerInfo = activity.getResources().getString(R.string.server_error);
                activity.errorDialog = DialogUtils.createTwoButtonNoticeDialog(activity, errorServerInfo, mHintText, null, new PayServerErrorCancelListener(this), null);
                activity.errorDialog.show();
                break;
            case 7:
                activity.noticeDialog.cancel();
                String cardErrorInfo = activity.getResources().getString(R.string.read_card_error);
                activity.errorDialog = DialogUtils.createTwoButtonNoticeDialog(activity, cardErrorInfo, mHintText, null, new PayCardErrorCancelListener(this), null);
                activity.errorDialog.show();
                break;
            case 8:
                activity.noticeDialog.cancel();
                break;
        }
    }
}
