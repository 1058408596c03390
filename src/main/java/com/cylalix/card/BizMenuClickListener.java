/*
 * Single click handler for BizActivity's menu views, dispatched on the clicked view's id. The
 * wallet, czk and accountBao entries build pendingDialog and start the card operation straight
 * away. The two zhb entries instead build pendingDialog plus a cardNumDialog, where the user
 * either types a number (confirm listener) or reads a card (select listener). The search and my
 * entries only open their activities.
 */
package com.cylalix.card;

import android.content.Intent;
import android.view.View;

import com.cylalix.cz.state.AppConfig;
import com.cylalix.cz.util.DialogUtils;
import com.cylalix.cz.util.LogUtils;

class BizMenuClickListener implements android.view.View.OnClickListener {
	final BizActivity activity;

	BizMenuClickListener(BizActivity bizactivity) {
		activity = bizactivity;
	}

	public void onClick(View view) {
		LogUtils.log("BizActivity", "userDovilaFlag:" + AppConfig.connected);
		// A fresh Intent on every click, so the zhb confirm listeners and the search or my
		// branches never carry extras from an earlier click.
		Intent intent = new Intent();
		switch (view.getId()) {
		case R.id.deviceTv:
			// The device popup opens only when the activity has an NFC adapter; otherwise the tap
			// does nothing.
			if (activity.nfcAdapter != null)
				activity.showDevicePopup(activity.titleLayout);
			break;
		case R.id.qb_bankicon_iv:
			activity.dovilaTitle = activity.getResources().getString(R.string.for_dzqb_cz);
			// pendingDialog is rebuilt but not shown here, and message 0 goes to callbackHandler
			// whether or not startOperation ran.
			activity.pendingDialog = DialogUtils.createNoticeDialog(activity, activity.dovilaTitle, activity.dovilaMsg,
					activity.doingText, new BizQbDialogCancelListener(this));
			// selectedIndex is set only for the wallet entry (1) and the bank_for_zhb entry (7);
			// the czk and accountBao entries keep the value from an earlier click.
			AppConfig.selectedIndex = 1;
			activity.operateType = 1;
			if (AppConfig.connected)
				activity.startOperation(activity.operateType);
			activity.callbackHandler.sendEmptyMessage(0);
			break;
		case R.id.czk_icon_iv:
			activity.dovilaTitle = activity.getResources().getString(R.string.for_dzqb_cz);
			activity.pendingDialog = DialogUtils.createNoticeDialog(activity, activity.dovilaTitle, activity.dovilaMsg,
					activity.doingText, new BizCzkDialogCancelListener(this));
			activity.operateType = 2;
			if (AppConfig.connected)
				activity.startOperation(activity.operateType);
			activity.callbackHandler.sendEmptyMessage(0);
			break;
		case R.id.accountBao_icon_iv:
			activity.dovilaTitle = activity.getResources().getString(R.string.for_dzqb_cz);
			activity.pendingDialog = DialogUtils.createNoticeDialog(activity, activity.dovilaTitle, activity.dovilaMsg,
					activity.doingText, new BizAccountBaoDialogCancelListener(this));
			activity.operateType = 3;
			if (AppConfig.connected)
				activity.startOperation(activity.operateType);
			activity.callbackHandler.sendEmptyMessage(0);
			break;
		case R.id.bank_for_zhb_icon_iv:
			activity.dovilaTitle = activity.getResources().getString(R.string.for_zhb_cz);
			activity.pendingDialog = DialogUtils.createNoticeDialog(activity, activity.dovilaTitle, activity.dovilaMsg,
					activity.doingText, new BizBankZhbDialogCancelListener(this));
			// This branch starts no operation itself; only the select button in cardNumDialog
			// later sets operateType and posts message 0.
			AppConfig.selectedIndex = 7;
			activity.cardNumDialog = DialogUtils.createCardNumInputDialog(activity, activity.accountBaoText,
					activity.accountUserHint, activity.confirmText, activity.readCardText, new BizBankZhbConfirmListener(
							this, intent),
					new BizBankZhbSelectListener(this));
			activity.cardNumDialog.show();
			break;
		case R.id.recharge_zhb_LinearLayout:
			// Like the bank_for_zhb entry, except that selectedIndex is left unchanged and its
			// listeners lead to RechargeForZhbActivity or operateType 6.
			activity.dovilaTitle = activity.getResources().getString(R.string.for_zhb_cz);
			activity.pendingDialog = DialogUtils.createNoticeDialog(activity, activity.dovilaTitle, activity.dovilaMsg,
					activity.doingText, new BizRechargeZhbDialogCancelListener(this));
			activity.cardNumDialog = DialogUtils.createCardNumInputDialog(activity, activity.accountBaoText,
					activity.accountUserHint, activity.confirmText, activity.readCardText,
					new BizRechargeZhbConfirmListener(this, intent),
					new BizRechargeZhbSelectListener(this));
			activity.cardNumDialog.show();
			break;
		case R.id.search_icon_iv:
			intent.setClass(activity, SearchActivity.class);
			activity.startActivity(intent);
			break;
		case R.id.my_icon_iv:
			intent.setClass(activity, MyActivity.class);
			activity.startActivity(intent);
			break;
		default:
			break;
		}
	}
}
