/*
 * Robolectric tests of the home screen's money menu. They cover WeChat payment into the card's
 * e-wallet or into a 账户宝 account, loading paid orders at the pay screen, vouchers into the
 * e-wallet or the account, and 账户宝 into the e-wallet. Each test drives the screens by clicks and
 * typed text, then checks the BackendServer's orders, accounts and vouchers and the reader card's
 * balance, all in cents. The private helpers chain the usual steps: cardAmountScreen opens the
 * amount screen, payByWechat continues to the payment screen and waits for its notice, and
 * zhbTopUp types an amount and the password.
 */
package com.cylalix.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.cylalix.cz.db.ConfirmDao;
import com.cylalix.cz.state.AppConfig;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 9-14: the money menu of the home screen. */
@RunWith(RobolectricTestRunner.class)
public class MoneyJobsTest extends AppTestSupport {

	@Test
	public void wechatPayIntoEwalletEndsUnpaidWithOrderRecorded() throws Exception {
		BankCardInfoActivity info = cardAmountScreen();
		// The amount screen shows the reader card's number and its 10000 cents as 100.00元.
		assertTrue(shown(info).contains(ACCOUNT + "|卡内余额:|100.00元|"));
		info.findViewById(R.id.money100Bt).performClick();
		// WeChat never starts in these tests, so the order is created but stays unpaid at status
		// 2, with 100 yuan stored as "10000".
		payByWechat(info, null);
		JSONObject order = lastOrder();
		assertEquals(ACCOUNT, order.getString("cardno"));
		assertEquals("10000", order.getString("money"));
		assertEquals(2, order.getInt("status"));
		// The request handed to the WeChat SDK carries the server's order id as prepayId.
		assertEquals(order.getString("orderid"), WXAPIFactory.lastReq.prepayId);
	}

	@Test
	public void amountScreenRefusesBadAmounts() throws Exception {
		BankCardInfoActivity info = cardAmountScreen();
		// Amounts and expected notices pair up by index, and each notice dialog is closed before
		// the next amount is typed.
		String[] amounts = { "", "0", "050", "70", "900", "99999999999" };
		int[] notices = { R.string.trade_money_not_null, R.string.money_not_0, R.string.money_not_start_0,
				R.string.money_value_error, R.string.money_not_max1000, R.string.money_value_error };
		for (int i = 0; i < amounts.length; i++) {
			type(info, R.id.tradeMoney_et, amounts[i]);
			info.findViewById(R.id.bank_nextBt).performClick();
			Dialog notice = ShadowDialog.getLatestDialog();
			assertEquals(info.getString(notices[i]) + "|", texts(notice.findViewById(R.id.msgText)));
			notice.findViewById(R.id.confirmBtn).performClick();
			assertFalse(notice.isShowing());
		}
		// No amount may lead on to the payment screen.
		assertNull(shadowOf(info).getNextStartedActivity());
	}

	@Test
	public void wechatOrderRefusedByServerShowsServerError() throws Exception {
		// With tag 15 refused with a message, the screen shows the generic server_error notice and
		// the server stores no order.
		server.failing.put("15", "商户暂停服务");
		payByWechat(cardAmountScreen(), "50", R.string.server_error);
		assertEquals(0, server.data.getJSONArray("orders").length());
	}

	@Test
	public void wechatPayIntoAccountTakesTypedOrReadNumber() throws Exception {
		BizActivity home = start(BizActivity.class);
		// An empty number is refused with a toast before any screen opens.
		home.findViewById(R.id.bank_for_zhb_icon_iv).performClick();
		Dialog input = ShadowDialog.getLatestDialog();
		input.findViewById(R.id.confirmBtn).performClick();
		assertEquals(home.getString(R.string.zhbNum_not_allow_null), ShadowToast.getTextOfLatestToast());
		((EditText) input.findViewById(R.id.pwdEditText)).setText("3100000000000002");
		input.findViewById(R.id.confirmBtn).performClick();
		BankCardInfoActivity info = next(home, BankCardInfoActivity.class);
		String shown = shown(info);
		// The amount screen for a typed number shows the account title and that number, and the
		// order is made out to it, with 150 yuan as 15000.
		assertTrue(shown.contains(home.getString(R.string.for_zhb_cz)) && shown.contains("3100000000000002|"));
		payByWechat(info, "150");
		assertEquals("3100000000000002", lastOrder().getString("cardno"));
		assertEquals("15000", lastOrder().getString("money"));

		home.findViewById(R.id.bank_for_zhb_icon_iv).performClick();
		// Cancel in the number dialog falls back to the number read from the card.
		ShadowDialog.getLatestDialog().findViewById(R.id.cancelBtn).performClick();
		payByWechat(next(home, BankCardInfoActivity.class), "50");
		assertEquals(ACCOUNT, lastOrder().getString("cardno"));
	}

	@Test
	public void payScreenLoadsPaidOrdersOnly() throws Exception {
		payByWechat(cardAmountScreen(), "100");
		PayActivity pay = start(PayActivity.class);
		// Before payment the server still holds the order as unpaid, so the load is refused with
		// the server's text and the card keeps 10000.
		pay.findViewById(R.id.pay_bt).performClick();
		assertEquals("订单未支付|", texts(next(pay, BankForQbFailInfoActivity.class).findViewById(R.id.failMsgTv)));
		assertEquals(10000, card.balance);

		// Once marked paid, the same order loads 10000 cents onto the card, 20000 in all, and the
		// confirm sets status 31.
		server.markPaid(lastOrder().getString("orderid"));
		pay.findViewById(R.id.pay_bt).performClick();
		Activity done = next(pay, BankForQbSuccessInfoActivity.class);
		assertTrue(shown(done).contains("200.00元|"));
		assertEquals(20000, card.balance);
		waitFor(() -> lastOrder().getInt("status") == 31);

		// the 账户宝 order, for a typed account that is not the card's
		BizActivity home = start(BizActivity.class);
		home.findViewById(R.id.bank_for_zhb_icon_iv).performClick();
		Dialog input = ShadowDialog.getLatestDialog();
		((EditText) input.findViewById(R.id.pwdEditText)).setText("3100000000000002");
		input.findViewById(R.id.confirmBtn).performClick();
		payByWechat(next(home, BankCardInfoActivity.class), "50");
		server.markPaid(lastOrder().getString("orderid"));
		pay.findViewById(R.id.pay_bt).performClick();
		next(pay, BankForQbSuccessInfoActivity.class);
		// The account order's 50 yuan, or 5000 cents, goes to the second account, not to the card
		// or the first account.
		assertEquals(6000, accountBalance(1));
		assertEquals(50000, accountBalance(0));
		assertEquals(20000, card.balance);
	}

	@Test
	public void payScreenReportsFailedLoadsAndKeepsUnconfirmedOne() throws Exception {
		// A paid order at status 3, plus the AppConfig fields the pay screen reads, are set
		// directly, so no payment flow runs first.
		server.data.getJSONArray("orders").put(new JSONObject().put("orderid", "wx8").put("cardno", ACCOUNT)
				.put("money", "5000").put("status", 3));
		AppConfig.prepayId = "wx8";
		AppConfig.tradeMoney = "50";
		AppConfig.cardNum = ACCOUNT;
		PayActivity pay = start(PayActivity.class);
		for (String tag : new String[] { "25", "26" }) {
			// Each failing tag is paired with its own selectedIndex. Either failure ends in the
			// net_error dialog and changes no balance.
			AppConfig.selectedIndex = tag.equals("25") ? 1 : 7;
			server.failing.put(tag, null);
			pay.findViewById(R.id.pay_bt).performClick();
			waitFor(() -> pay.errorDialog != null && pay.errorDialog.isShowing());
			assertEquals(pay.getString(R.string.net_error) + "|", texts(pay.errorDialog.findViewById(R.id.msgText)));
			pay.errorDialog.findViewById(R.id.confirmBtn).performClick();
		}
		assertEquals(10000, card.balance);
		assertEquals(50000, accountBalance(0));

		// the card is loaded but the confirm fails: the load is kept to be sent again
		server.failing.clear();
		// Only tag 27 fails now. The load succeeds, with 5000 cents taking the card to 15000, and
		// the record kept in ConfirmDao holds the card number in its getTradeMoney field.
		server.failing.put("27", null);
		AppConfig.selectedIndex = 1;
		pay.findViewById(R.id.pay_bt).performClick();
		next(pay, BankForQbSuccessInfoActivity.class);
		assertEquals(15000, card.balance);
		waitFor(() -> ConfirmDao.queryAll(pay).size() == 1);
		assertEquals(ACCOUNT, ConfirmDao.queryAll(pay).get(0).getTradeMoney());
	}

	@Test
	public void voucherIntoEwallet() throws Exception {
		BizActivity home = start(BizActivity.class);
		home.findViewById(R.id.czk_icon_iv).performClick();
		RechargeCardForQbActivity screen = next(home, RechargeCardForQbActivity.class);
		assertTrue(shown(screen).contains(ACCOUNT + "|卡内余额:|100.00元|"));
		// An empty voucher password is refused with a toast, and an unknown one gets the
		// verrify_recharge_fail dialog.
		screen.findViewById(R.id.next_bt).performClick();
		Dialog input = ShadowDialog.getLatestDialog();
		input.findViewById(R.id.confirmBtn).performClick();
		assertEquals(home.getString(R.string.rechagePwd_not_allow_null), ShadowToast.getTextOfLatestToast());
		((EditText) input.findViewById(R.id.pwdEditText)).setText("888800009999");
		input.findViewById(R.id.confirmBtn).performClick();
		waitFor(() -> screen.errorDialog != null && screen.errorDialog.isShowing());
		assertEquals(home.getString(R.string.verrify_recharge_fail) + "|",
				texts(screen.errorDialog.findViewById(R.id.msgText)));
		screen.errorDialog.findViewById(R.id.confirmBtn).performClick();

		screen.findViewById(R.id.next_bt).performClick();
		input = ShadowDialog.getLatestDialog();
		((EditText) input.findViewById(R.id.pwdEditText)).setText("888800001111");
		input.findViewById(R.id.confirmBtn).performClick();
		// The known voucher adds 5000 cents, taking the card from 10000 to 15000, shown as
		// 150.00元, and the server marks the first voucher used.
		Activity done = next(screen, BankForQbSuccessInfoActivity.class);
		assertTrue(shown(done).contains("150.00元|"));
		assertEquals(15000, card.balance);
		assertTrue(server.data.getJSONArray("vouchers").getJSONObject(0).getBoolean("used"));
	}

	@Test
	public void voucherLoadFailureIsReportedAndUnconfirmedLoadKept() throws Exception {
		BizActivity home = start(BizActivity.class);
		home.findViewById(R.id.czk_icon_iv).performClick();
		RechargeCardForQbActivity screen = next(home, RechargeCardForQbActivity.class);
		// With tag 19 failing, the load does not happen and the card keeps 10000. The same
		// password then works again, so the voucher was not used up.
		server.failing.put("19", null);
		screen.findViewById(R.id.next_bt).performClick();
		Dialog input = ShadowDialog.getLatestDialog();
		((EditText) input.findViewById(R.id.pwdEditText)).setText("888800001111");
		input.findViewById(R.id.confirmBtn).performClick();
		waitFor(() -> screen.errorDialog != null && screen.errorDialog.isShowing());
		assertEquals(home.getString(R.string.net_error) + "|", texts(screen.errorDialog.findViewById(R.id.msgText)));
		screen.errorDialog.findViewById(R.id.confirmBtn).performClick();
		assertEquals(10000, card.balance);

		server.failing.clear();
		// Only the confirm fails on the retry, so the card is loaded and the record is kept.
		server.failing.put("27", null);
		screen.findViewById(R.id.next_bt).performClick();
		input = ShadowDialog.getLatestDialog();
		((EditText) input.findViewById(R.id.pwdEditText)).setText("888800001111");
		input.findViewById(R.id.confirmBtn).performClick();
		next(screen, BankForQbSuccessInfoActivity.class);
		assertEquals(15000, card.balance);
		waitFor(() -> ConfirmDao.queryAll(screen).size() == 1);
		assertEquals(ACCOUNT, ConfirmDao.queryAll(screen).get(0).getTradeMoney());
	}

	@Test
	public void accountIntoEwallet() throws Exception {
		// 20.5 yuan is 2050 cents: the card goes from 10000 to 12050 and the first account from
		// 50000 to 47950.
		ZhbForQbActivity screen = zhbTopUp("20.5");
		Activity done = next(screen, BankForQbSuccessInfoActivity.class);
		assertTrue(shown(done).contains("120.50元|"));
		assertEquals(12050, card.balance);
		assertEquals(47950, accountBalance(0));
	}

	@Test
	public void accountIntoEwalletRefusesBadAmountsAndOverdraw() throws Exception {
		BizActivity home = start(BizActivity.class);
		home.findViewById(R.id.accountBao_icon_iv).performClick();
		ZhbForQbActivity screen = next(home, ZhbForQbActivity.class);
		// Amounts and notices pair up by index: empty, above 1000, three decimals, a leading zero
		// and a negative sign.
		String[] amounts = { "", "1000.01", "1.234", "012", "-5" };
		int[] notices = { R.string.trade_money_not_null, R.string.money_max, R.string.money_format_error,
				R.string.money_format_error, R.string.money_format_error };
		for (int i = 0; i < amounts.length; i++) {
			type(screen, R.id.zhb_tradeMoney_et, amounts[i]);
			screen.findViewById(R.id.account_nextBt).performClick();
			assertEquals(screen.getString(notices[i]) + "|",
					texts(ShadowDialog.getLatestDialog().findViewById(R.id.msgText)));
		}
		// 600 yuan, or 60000 cents, is more than the account's 50000, so the server's shortfall
		// text is shown and neither balance moves.
		screen = zhbTopUp("600");
		assertEquals("账户宝余额不足,充值失败!|",
				texts(next(screen, BankForQbFailInfoActivity.class).findViewById(R.id.failMsgTv)));
		assertEquals(10000, card.balance);
		assertEquals(50000, accountBalance(0));
	}

	@Test
	public void voucherIntoAccountReadFromCard() throws Exception {
		BizActivity home = start(BizActivity.class);
		home.findViewById(R.id.recharge_zhb_LinearLayout).performClick();
		// Cancel keeps the account number read from the card, which the next screen shows.
		ShadowDialog.getLatestDialog().findViewById(R.id.cancelBtn).performClick();
		RechargeForZhbActivity screen = next(home, RechargeForZhbActivity.class);
		assertTrue(shown(screen).contains(ACCOUNT));
		type(screen, R.id.recharge_pwd_et, "888800002222");
		screen.findViewById(R.id.account_nextBt).performClick();
		Activity done = next(screen, BankForQbSuccessInfoActivity.class);
		assertTrue(shown(done).contains("100.00元|"));
		// The second voucher adds 10000 cents to the first account, so 50000 becomes 60000, and
		// that voucher is marked used.
		assertEquals(60000, accountBalance(0));
		assertTrue(server.data.getJSONArray("vouchers").getJSONObject(1).getBoolean("used"));
	}

	@Test
	public void voucherIntoAccountReportsAmountThatIsNoInteger() throws Exception {
		// A voucher value of 10000.5 is not a whole number of cents. The screen answers with
		// read_card_error and never shows its confirm dialog.
		server.data.getJSONArray("vouchers").getJSONObject(1).put("value", 10000.5);
		BizActivity home = start(BizActivity.class);
		home.findViewById(R.id.recharge_zhb_LinearLayout).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.cancelBtn).performClick();
		RechargeForZhbActivity screen = next(home, RechargeForZhbActivity.class);
		type(screen, R.id.recharge_pwd_et, "888800002222");
		screen.findViewById(R.id.account_nextBt).performClick();
		waitFor(() -> screen.noticeDialog != null && screen.noticeDialog.isShowing());
		assertEquals(home.getString(R.string.read_card_error) + "|", texts(screen.noticeDialog.findViewById(R.id.msgText)));
		assertFalse(screen.confirmDialog.isShowing());
	}

	/** Home, the e-wallet WeChat item: the card is read and the amount screen opens. */
	private BankCardInfoActivity cardAmountScreen() throws Exception {
		BizActivity home = start(BizActivity.class);
		home.findViewById(R.id.qb_bankicon_iv).performClick();
		return next(home, BankCardInfoActivity.class);
	}

	/** Types the amount (null: as it is), goes on and pays by WeChat, which does not start. */
	private void payByWechat(BankCardInfoActivity info, String amount) throws Exception {
		// AppTestSupport clears wechatStarts, so WeChat never starts and the default notice is
		// weixin_install_error.
		payByWechat(info, amount, R.string.weixin_install_error);
	}

	/** Types the amount (null: as it is), goes on, pays by WeChat and sees the given notice. */
	private void payByWechat(BankCardInfoActivity info, String amount, int notice) throws Exception {
		if (amount != null) {
			type(info, R.id.tradeMoney_et, amount);
		}
		info.findViewById(R.id.bank_nextBt).performClick();
		BankForQbActivity pay = next(info, BankForQbActivity.class);
		pay.findViewById(R.id.weixin_nextBt).performClick();
		// The notice dialog is created only after the server call, so it may be null for a while
		// and is polled for.
		waitFor(() -> pay.noticeDialog != null && pay.noticeDialog.isShowing());
		assertEquals(pay.getString(notice) + "|", texts(pay.noticeDialog.findViewById(R.id.msgText)));
	}

	/** Home, the 账户宝 to e-wallet item: the card is read, the amount typed and the password given. */
	private ZhbForQbActivity zhbTopUp(String amount) throws Exception {
		BizActivity home = start(BizActivity.class);
		home.findViewById(R.id.accountBao_icon_iv).performClick();
		ZhbForQbActivity screen = next(home, ZhbForQbActivity.class);
		type(screen, R.id.zhb_tradeMoney_et, amount);
		screen.findViewById(R.id.account_nextBt).performClick();
		Dialog input = ShadowDialog.getLatestDialog();
		((EditText) input.findViewById(R.id.pwdEditText)).setText("123456");
		input.findViewById(R.id.confirmBtn).performClick();
		return screen;
	}

	private static String shown(Activity activity) {
		return texts(activity.getWindow().getDecorView());
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private JSONObject lastOrder() throws Exception {
		JSONArray orders = server.data.getJSONArray("orders");
		// The newest order is read as the last entry of the server's array.
		return orders.getJSONObject(orders.length() - 1);
	}

	private long accountBalance(int index) throws Exception {
		// Balances are kept in cents, as long values.
		return server.data.getJSONArray("accounts").getJSONObject(index).getLong("balance");
	}
}
