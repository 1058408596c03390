/*
 * Connects a recharge task to PayActivity. execute starts the task with a Handler on the main
 * looper whose callback is this object, and handleMessage rewrites each result code through
 * resultCodes before passing it on.
 */
package com.cylalix.card;

import android.os.Handler;
import android.os.Message;

import com.cylalix.cz.state.AppConfig;
import com.cylalix.cz.task.WeixinAccountRechargeTask;
import com.cylalix.cz.task.WeixinCardRechargeTask;

/**
 * 微信支付后完成充值: selectedIndex 1 loads the card, 7 credits the 账户宝 account, for the paid
 * order AppConfig.prepayId and the amount AppConfig.tradeMoney (the account number of a
 * 账户宝 order is AppConfig.cardNum). The recharge tasks
 * report 0 start, 1 success, 2 refused, 3 network, 4 server, 5 card, 6 write failed; this class
 * passes each on to the activity's resultHandler under PayResultHandler's code.
 */
class PayTask implements Handler.Callback {
	// Index: the recharge task's code; value: PayResultHandler's code.
	private static final int[] resultCodes = { 0, 3, 4, 5, 6, 7, 4 };
	final PayActivity activity;

	PayTask(PayActivity activity) {
		this.activity = activity;
	}

	void execute() {
		// The handler runs its callback on the main looper, so results reach resultHandler from
		// the UI thread.
		Handler taskHandler = new Handler(activity.getMainLooper(), this);
		switch (AppConfig.selectedIndex) {
		case 1:
			new WeixinCardRechargeTask(activity, taskHandler, activity.payManager, AppConfig.isoDep,
					AppConfig.tradeMoney).execute(new Integer[0]);
			break;
		case 7:
			new WeixinAccountRechargeTask(activity, taskHandler, activity.payManager, AppConfig.isoDep,
					AppConfig.cardNum, AppConfig.tradeMoney).execute(new Integer[0]);
			break;
		// Any other selectedIndex starts no task and so produces no result message.
		default:
			break;
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Example: code 3 (network) becomes resultCodes[3] = 5; obj and the data Bundle go along
		// unchanged. Only codes 0 to 6 have an entry.
		Message result = Message.obtain(activity.resultHandler, resultCodes[msg.what], msg.obj);
		result.setData(msg.getData());
		result.sendToTarget();
		return true;
	}
}
