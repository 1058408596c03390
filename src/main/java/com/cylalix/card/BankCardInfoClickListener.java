/*
 * Handles taps on the top-up amount screen. Back closes it, three preset buttons fill the amount
 * field, and next validates the typed amount. Validation is an ordered chain: the first rule that
 * fails shows a notice dialog whose listener closes it. Only an amount that passes every rule is
 * bundled with the card number and czType and handed to BankForQbActivity, after which this screen
 * finishes.
 */
package com.cylalix.card;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cylalix.cz.util.DialogUtils;

class BankCardInfoClickListener implements View.OnClickListener {
	
	final BankCardInfoActivity bankCardInfoActivity;
	
	BankCardInfoClickListener(BankCardInfoActivity bankCardInfoActivity) {
		this.bankCardInfoActivity = bankCardInfoActivity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		//返回上一页
		case R.id.bank_back_iv:
			bankCardInfoActivity.finish();
			break;
		//50额度
		case R.id.money50Bt:
			bankCardInfoActivity.moneyEdit.setText("50");
			break;
		//100额度
		case R.id.money100Bt:
			bankCardInfoActivity.moneyEdit.setText("100");
			break;
		//200额度
		case R.id.money200Bt:
			bankCardInfoActivity.moneyEdit.setText("200");
			break;
		//下一步按钮
		case R.id.bank_nextBt:
			// Kept in tradeMoney so the dialog listeners can log the rejected text.
			bankCardInfoActivity.tradeMoney = bankCardInfoActivity.moneyEdit.getText().toString().trim();
			//如果交易金额为空
			if (bankCardInfoActivity.tradeMoney == null || bankCardInfoActivity.tradeMoney.length() == 0) {
				String tipStr = bankCardInfoActivity.getResources().getString(R.string.trade_money_not_null);
				bankCardInfoActivity.dialog = DialogUtils.createTwoButtonNoticeDialog(bankCardInfoActivity
                        , tipStr
                        , bankCardInfoActivity.confirmText
                        , null
                        , new EmptyMoneyDialogListener(this)
                        , null);
				bankCardInfoActivity.dialog.show();
			//如果交易金额不是int能容纳的整数，则提示交易金额不合法
			} else if (!bankCardInfoActivity.isNumeric(bankCardInfoActivity.tradeMoney) || bankCardInfoActivity.tradeMoney.length() > 9) {
				String tipStr = bankCardInfoActivity.getResources().getString(R.string.money_value_error);
				bankCardInfoActivity.dialog = DialogUtils.createTwoButtonNoticeDialog(bankCardInfoActivity
                        , tipStr
                        , bankCardInfoActivity.confirmText
                        , null
                        , new InvalidMoneyDialogListener(this)
                        , null);
				bankCardInfoActivity.dialog.show();
			//如果金额为0，则提示交易金额不能为0
			} else if (Integer.parseInt(bankCardInfoActivity.tradeMoney) == 0) {
				String tipStr = bankCardInfoActivity.getResources().getString(R.string.money_not_0);
				bankCardInfoActivity.dialog = DialogUtils.createTwoButtonNoticeDialog(bankCardInfoActivity
                        , tipStr
                        , bankCardInfoActivity.confirmText
                        , null
                        , new ZeroMoneyDialogListener(this)
                        , null);
				bankCardInfoActivity.dialog.show();
			//如果金额以0开头，则提示不能以0开头
			} else if (bankCardInfoActivity.tradeMoney != null && bankCardInfoActivity.tradeMoney.startsWith("0") && Integer.parseInt(bankCardInfoActivity.tradeMoney) != 0) {
				String tipStr = bankCardInfoActivity.getResources().getString(R.string.money_not_start_0);
				bankCardInfoActivity.dialog = DialogUtils.createTwoButtonNoticeDialog(bankCardInfoActivity
                        , tipStr
                        , bankCardInfoActivity.confirmText
                        , null
                        , new LeadingZeroDialogListener(this)
                        , null);
				bankCardInfoActivity.dialog.show();
			//如果czType为1且卡余额加交易金额大于999，则提示金额超限
			} else if (bankCardInfoActivity.czType == 1 && (Double.parseDouble(bankCardInfoActivity.cardBalance) + Integer.parseInt(bankCardInfoActivity.tradeMoney)) > 999) {
				String tipStr = bankCardInfoActivity.getResources().getString(R.string.money_not_max1000);
				bankCardInfoActivity.dialog = DialogUtils.createTwoButtonNoticeDialog(bankCardInfoActivity
                        , tipStr
                        , bankCardInfoActivity.confirmText
                        , null
                        , new MaxMoneyDialogListener(this)
                        , null);
				bankCardInfoActivity.dialog.show();
			//如果交易金额为非数字型的，或并非50的整数倍，或不大于0，则提示交易金额不合法
			} else if (!bankCardInfoActivity.isNumeric(bankCardInfoActivity.tradeMoney) || Integer.parseInt(bankCardInfoActivity.tradeMoney) % 50 != 0 || Integer.parseInt(bankCardInfoActivity.tradeMoney) <= 0) {
				String tipStr = bankCardInfoActivity.getResources().getString(R.string.money_value_error);
				bankCardInfoActivity.dialog = DialogUtils.createTwoButtonNoticeDialog(bankCardInfoActivity
                        , tipStr
                        , bankCardInfoActivity.confirmText
                        , null
                        , new InvalidMoneyDialogListener(this)
                        , null);
				bankCardInfoActivity.dialog.show();
			//否则带着卡号、交易金额和czType跳转到BankForQbActivity
			} else {
				// Packed under the tradeMoneyBundle extra with keys cardNum, tradeMoney and
				// czType; the amount travels as the checked string.
				Bundle bundle = new Bundle();
				bundle.putString("cardNum", bankCardInfoActivity.cardNum);
				bundle.putString("tradeMoney", bankCardInfoActivity.tradeMoney);
				bundle.putInt("czType", bankCardInfoActivity.czType);
				intent.putExtra("tradeMoneyBundle", bundle);
                intent.setClass(bankCardInfoActivity, BankForQbActivity.class);
                bankCardInfoActivity.startActivity(intent);
                // Finishing drops this screen from the back stack, so going back from the payment
                // screen does not land here.
                bankCardInfoActivity.finish();
			}
			break;
		}
	}

}
