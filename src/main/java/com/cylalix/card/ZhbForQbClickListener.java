package com.cylalix.card;

import android.view.View;

import com.cylalix.cz.util.DialogUtils;

class ZhbForQbClickListener implements View.OnClickListener {
	final ZhbForQbActivity activity;

	ZhbForQbClickListener(ZhbForQbActivity zhbforqbactivity) {
		activity = zhbforqbactivity;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.accoount_back_iv:
			activity.finish();
			break;
		case R.id.account_nextBt:
			// The trimmed amount is kept in emptyText for the password step and for the notice
			// listeners that log it.
			activity.emptyText = activity.moneyEditText.getText().toString().trim();
			if (activity.emptyText == null || activity.emptyText.length() == 0) {
				String tradeMoneyNotNullString = activity.getResources().getString(
						R.string.trade_money_not_null);
				activity.noticeDialog = DialogUtils.createTwoButtonNoticeDialog(activity,
						tradeMoneyNotNullString, activity.confirmText, null,
						new ZhbForQbNotNullListener(this), null);
				activity.noticeDialog.show();
			} else if ((activity.emptyText.startsWith("0.") || !activity.emptyText
					.startsWith("0")) && activity.isValidAmount(activity.emptyText)) {
				// The upper bound is inclusive: "1000" continues, "1000.01" gets the maximum
				// notice.
				if (Double.parseDouble(activity.emptyText) > 1000D) {
					String tradeMoneyMaxString = activity.getResources().getString(
							R.string.money_max);
					activity.noticeDialog = DialogUtils.createTwoButtonNoticeDialog(activity,
							tradeMoneyMaxString, activity.confirmText, null,
							new ZhbForQbMoneyMaxListener(this), null);
					activity.noticeDialog.show();
				} else {
					String inputZhbHintTeString = activity.getResources().getString(
							R.string.input_accountbao_pwd);
					// confirmText and pendingText are overwritten here, so later notice dialogs in
					// this activity reuse these labels.
					activity.confirmText = activity.getResources().getString(R.string.dilog_confirm);
					activity.pendingText = activity.getResources().getString(R.string.dilog_cancel);
					activity.tipDialog = DialogUtils.createPasswordInputDialog(activity,
							inputZhbHintTeString, null, activity.confirmText,
							activity.pendingText, new ZhbForQbPasswordConfirmListener(this),
							new ZhbForQbPasswordCancelListener(this));
					activity.tipDialog.show();
				}
			} else {
				String tradeMoneyFormatErrorString = activity.getResources().getString(
						R.string.money_format_error);
				activity.noticeDialog = DialogUtils.createTwoButtonNoticeDialog(activity,
						tradeMoneyFormatErrorString, activity.confirmText, null,
						new ZhbForQbConfirmListener(this), null);
				activity.noticeDialog.show();
			}
		default:
			break;
		}
	}
}
