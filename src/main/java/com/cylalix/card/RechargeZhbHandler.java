/*
 * Maps recharge results, sent as Message.what codes, onto the recharge activity. Code 0 shows
 * confirmDialog. Codes 1 and 2 close it, clear pwdEditText, open the success or fail activity and
 * finish. Codes 3 to 5 close it and put a network, server or card-read error dialog in
 * noticeDialog, then show it. Other codes do nothing.
 */
package com.cylalix.card;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.cylalix.cz.util.DialogUtils;

/**
 * 充值消息处理
 */
class RechargeZhbHandler extends Handler {

    final RechargeForZhbActivity activity ;

    RechargeZhbHandler(RechargeForZhbActivity activity){
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        Intent intent = new Intent();

        String mHintText = activity.getResources().getString(R.string.dilog_confirm);
        switch (msg.what) {
            case 0:
                activity.confirmDialog.show();
                break;
            case 1:
                activity.confirmDialog.cancel();
                // The password field is emptied only when the screen is about to close; in the
                // error cases the typed text is kept for a retry.
                activity.pwdEditText.setText("");
                intent.putExtra("tradeDataInfo", msg.getData());
                intent.setClass(activity, BankForQbSuccessInfoActivity.class);
                activity.startActivity(intent);
                // Finishing removes the recharge screen, so Back from the result screen skips it.
                activity.finish();
                break;
            case 2:
                activity.confirmDialog.cancel();
                activity.pwdEditText.setText("");
                // obj must be a String or null, or the cast throws ClassCastException.
                String failMsg=(String)msg.obj;
                Bundle failBundle = new Bundle();
                failBundle.putString("failMsg", failMsg);
                intent.putExtra("failMsgBundle", failBundle);
                intent.setClass(activity, BankForQbFailInfoActivity.class);
                activity.startActivity(intent);
                activity.finish();
                break;
            case 3:
                activity.confirmDialog.cancel();
                String netErrorInfo = activity.getResources().getString(R.string.net_error);
                // Here noticeDialog holds the error dialog; if it is replaced while one is open, a
                // click on the older dialog cancels the newer one.
                activity.noticeDialog = DialogUtils.createTwoButtonNoticeDialog(activity, netErrorInfo, mHintText, null, new RechargeZhbNetErrorListener(this), null);
                activity.noticeDialog.show();
                break;
            case 4:
                activity.confirmDialog.cancel();
                String errorServerInfo = activity.getResources().getString(R.string.server_error);
                activity.noticeDialog = DialogUtils.createTwoButtonNoticeDialog(activity, errorServerInfo, mHintText, null, new RechargeZhbServerErrorListener(this), null);
                activity.noticeDialog.show();
                break;
            case 5:
                activity.confirmDialog.cancel();
                String cardErrorInfo = activity.getResources().getString(R.string.read_card_error);
                activity.noticeDialog = DialogUtils.createTwoButtonNoticeDialog(activity, cardErrorInfo, mHintText, null, new RechargeZhbReadErrorListener(this), null);
                activity.noticeDialog.show();
                break;
        }
    }
}
