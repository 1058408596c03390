/*
 * Turns status codes posted to BankForQbActivity into dialogs. Code 0 shows the activity's
 * progress dialog. Codes 5, 6, 7 and 9 cancel it and open a notice with the matching error text,
 * whose listener cancels that notice again. Other codes are ignored. dialog must already be set
 * when any of these codes arrives, since every branch calls it without a null check.
 */
package com.cylalix.card;

import android.os.Handler;
import android.os.Message;

import com.cylalix.cz.util.DialogUtils;

class BankForQbHandler extends Handler {
	
	final BankForQbActivity bankForQbActivity;

	BankForQbHandler(BankForQbActivity bankForQbActivity) {
		this.bankForQbActivity = bankForQbActivity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		
		// Read once per message and used as the notice's button text.
		String confirmText = bankForQbActivity.getResources().getString(R.string.dilog_confirm);
		
		String tipStr = "";
		switch (msg.what) {
		// 显示dialog
		case 0:
			bankForQbActivity.dialog.show();
			break;

		case 5:// 网络异常
		    // The progress dialog is cancelled before the notice opens, so the two never show
		    // together. The notice goes into noticeDialog, leaving dialog free for code 0 to show
		    // again.
		    bankForQbActivity.dialog.cancel();
			tipStr = bankForQbActivity.getResources().getString(R.string.net_error);
			bankForQbActivity.noticeDialog = DialogUtils.createTwoButtonNoticeDialog(bankForQbActivity
                    , tipStr
                    , confirmText
                    , null
                    , new NetErrorDialogListener(this)
                    , null);
			bankForQbActivity.noticeDialog.show();
			break;

		case 6:// 服务器异常
		    // Same order as code 5: the progress dialog is cancelled first, then the server error
		    // notice opens.
		    bankForQbActivity.dialog.cancel();
			tipStr = bankForQbActivity.getResources().getString(R.string.server_error);
			bankForQbActivity.noticeDialog = DialogUtils.createTwoButtonNoticeDialog(bankForQbActivity
                    , tipStr
                    , confirmText
                    , null
                    , new ServerErrorDialogListener(this)
                    , null);
			bankForQbActivity.noticeDialog.show();
			break;

		case 7:// 读卡失败
		    // The read-card failure follows the same cancel-then-notify order.
		    bankForQbActivity.dialog.cancel();
			tipStr = bankForQbActivity.getResources().getString(R.string.read_card_error);
			bankForQbActivity.noticeDialog = DialogUtils.createTwoButtonNoticeDialog(bankForQbActivity
                    , tipStr
                    , confirmText
                    , null
                    , new ReadCardErrorDialogListener(this)
                    , null);
			bankForQbActivity.noticeDialog.show();
			break;

		case 9:// 微信安装错误
		   // The install error follows the same cancel-then-notify order.
		   bankForQbActivity.dialog.cancel();
			tipStr = bankForQbActivity.getResources().getString(R.string.weixin_install_error);
			bankForQbActivity.noticeDialog = DialogUtils.createTwoButtonNoticeDialog(bankForQbActivity
                    , tipStr
                    , confirmText
                    , null
                    , new WeixinInstallErrorDialogListener(this)
                    , null);
			bankForQbActivity.noticeDialog.show();
			break;

		default:
			break;
		}
	}
	

}
