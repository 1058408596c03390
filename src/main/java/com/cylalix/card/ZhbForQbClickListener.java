/*
 * Checks the amount typed on this screen before opening the next dialog. The next button stores
 * the trimmed text in amountText, then shows one of three notice dialogs for an empty, too large
 * or badly formatted amount. If the amount passes, it shows a password dialog whose confirm
 * listener starts the top-up. Back finishes the activity.
 */
package com.cylalix.card;

import android.view.View;

import com.cylalix.cz.util.DialogUtils;

class ZhbForQbClickListener implements View.OnClickListener {
	final ZhbForQbActivity activity;

	ZhbForQbClickListener(ZhbForQbActivity zhbForQbActivity) {
		activity = zhbForQbActivity;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.accoount_back_iv:
			activity.finish();
			break;
		case R.id.account_nextBt:
			// The trimmed amount is kept in amountText for the password step and for the notice
			// listeners that log it.
			activity.amountText = activity.moneyEditText.getText().toString().trim();
			if (activity.amountText == null || activity.amountText.length() == 0) {
				String tradeMoneyNotNullString = activity.getResources().getString(
						R.string.trade_money_not_null);
				activity.noticeDialog = DialogUtils.createTwoButtonNoticeDialog(activity,
						tradeMoneyNotNullString, activity.confirmText, null,
						new ZhbForQbNotNullListener(this), null);
				activity.noticeDialog.show();
			} else if ((activity.amountText.startsWith("0.") || !activity.amountText
					.startsWith("0")) && activity.isValidAmount(activity.amountText)) {
				// Only amounts above 1000 get the limit notice: "1000" reaches the password
				// dialog, "1000.01" does not.
				if (Double.parseDouble(activity.amountText) > 1000D) {
					String tradeMoneyMaxString = activity.getResources().getString(
							R.string.money_max);
					activity.noticeDialog = DialogUtils.createTwoButtonNoticeDialog(activity,
							tradeMoneyMaxString, activity.confirmText, null,
							new ZhbForQbMoneyMaxListener(this), null);
					activity.noticeDialog.show();
				} else {
					String inputZhbHintTeString = activity.getResources().getString(
							R.string.input_accountbao_pwd);
					// confirmText and cancelText are overwritten here, so later notice dialogs in
					// this activity reuse these labels.
					activity.confirmText = activity.getResources().getString(R.string.dilog_confirm);
					activity.cancelText = activity.getResources().getString(R.string.dilog_cancel);
					activity.passwordDialog = DialogUtils.createPasswordInputDialog(activity,
							inputZhbHintTeString, null, activity.confirmText,
							activity.cancelText, new ZhbForQbPasswordConfirmListener(this),
							new ZhbForQbPasswordCancelListener(this));
					activity.passwordDialog.show();
				}
			} else {
				String tradeMoneyFormatErrorString = activity.getResources().getString(
						R.string.money_format_error);
				activity.noticeDialog = DialogUtils.createTwoButtonNoticeDialog(activity,
						tradeMoneyFormatErrorString, activity.confirmText, null,
						new ZhbForQbConfirmListener(this), null);
				activity.noticeDialog.show();
			}
		// The next-button case reaches this by fall-through; default only breaks, so nothing more
		// runs.
		default:
			break;
		}
	}
}
