/*
 * Routes messages to BizActivity: it sets up adverts, shows or cancels pendingDialog, opens the
 * screen for the recharge type read from the card, reports a read failure, or switches the device
 * option on or off. The message's data Bundle is forwarded as the cardInfo extra. Codes 1 and 7
 * both open BankCardInfoActivity and add czType to tell the two flows apart; czType 1 later turns
 * on the 999 cap in BankCardInfoClickListener.
 */
package com.cylalix.card;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.cylalix.cz.state.AppConfig;
import com.cylalix.cz.util.DialogUtils;

class BizHandler extends Handler {
	
	final BizActivity bizActivity;
	
	BizHandler(BizActivity bizActivity) {
		this.bizActivity = bizActivity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		
		
		Intent intent = new Intent();
		String confirmText = bizActivity.getResources().getString(R.string.dilog_confirm);
		String resultStr = "";
		Bundle b = msg.getData();
		switch (msg.what) {
		// 初始化广告
		case 8:
		    bizActivity.initAdvertising();
			break;
			
		case 0:
			if (null != bizActivity.pendingDialog) bizActivity.pendingDialog.show();
			break;
			
		case 1:
		    if (null != bizActivity.pendingDialog) bizActivity.pendingDialog.cancel();
			b.putInt("czType", 1);
			intent.putExtra("cardInfo", b);
			intent.setClass(bizActivity, BankCardInfoActivity.class);
			bizActivity.startActivity(intent);
			break;
			
		// Unlike the other codes that open a screen, this one leaves pendingDialog as it is.
		case 6:
			intent.putExtra("cardInfo", b);
			intent.setClass(bizActivity, RechargeForZhbActivity.class);
			bizActivity.startActivity(intent);
			break;
			
		case 3:
		    if (null != bizActivity.pendingDialog) bizActivity.pendingDialog.cancel();
			intent.putExtra("cardInfo", msg.getData());
			intent.setClass(bizActivity, ZhbForQbActivity.class);
			bizActivity.startActivity(intent);
			break;
			
			//Q币充值
		case 2:
		    if (null != bizActivity.pendingDialog) bizActivity.pendingDialog.cancel();
			intent.putExtra("cardInfo", b);
			intent.setClass(bizActivity, RechargeCardForQbActivity.class);
			bizActivity.startActivity(intent);
			break;
			
		case 7:
		    if (null != bizActivity.pendingDialog) bizActivity.pendingDialog.cancel();
			b.putInt("czType", 7);
			intent.putExtra("cardInfo", b);
			intent.setClass(bizActivity, BankCardInfoActivity.class);
			bizActivity.startActivity(intent);
			break;
			
		case 4:// 读卡错误
		    if (null != bizActivity.pendingDialog) bizActivity.pendingDialog.cancel();
			// Clears the shared connection in AppConfig.isoDep, which the payment screen later
			// passes to WeixinPayTask.
			AppConfig.isoDep = null;
			resultStr = bizActivity.getResources().getString(R.string.read_card_error);
			bizActivity.deviceDialog = DialogUtils.createTwoButtonNoticeDialog(bizActivity
                    , resultStr, confirmText, null, new BizReadCardErrorListener(this), null);
			bizActivity.deviceDialog.show();
			break;
			
			// 设备检测开关
		case 9:
			bizActivity.deviceText.setText(R.string.dovila);
			// Flag 0 removes the strike-through that code 10 sets. The static dovilaSelected keeps
			// the choice across BizActivity instances.
			bizActivity.deviceText.getPaint().setFlags(0);
			BizActivity.dovilaSelected = true;
			break;
		case 10:
			bizActivity.deviceText.setText(R.string.dovila);
			bizActivity.deviceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			BizActivity.dovilaSelected = false;
			break;
			
		default:
			break;
		}
		
	}

}
