/*
 * Drives the app's "my" tab under Robolectric against the server replacement and the simulated
 * card that AppTestSupport holds in server and card. Each test first changes that data, such as
 * the card balance and records, the first account's records or password, or the order list. It
 * then opens MyActivity through the home screen with my(), clicks one item and checks the texts of
 * the screen that next() reports as started. screen and rows flatten views through texts(), whose
 * "|"-ended pieces the expected strings match, while pull and enterPassword drive the refresh list
 * and the password dialog, waiting with waitFor until the view they need exists.
 */
package com.cylalix.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.cylalix.cz.pulltorefreshlib.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyJobsTest extends AppTestSupport {

	/** Home screen, "my" tab. */
	private static MyActivity my() throws Exception {
		// The tab is reached the way a user reaches it: the home screen is started, its my icon is
		// clicked, and next() hands back the MyActivity that the click launched.
		BizActivity biz = start(BizActivity.class);
		biz.findViewById(R.id.my_icon_iv).performClick();
		return next(biz, MyActivity.class);
	}

	/**
	 * Tests change this JSON object in place, and the password tests read it back afterwards and
	 * see the server's change, so the server replacement both reads and writes this same object.
	 */
	private JSONObject account() throws Exception {
		return server.data.getJSONArray("accounts").getJSONObject(0);
	}

	/**
	 * Covers only the activity's own window; a dialog has a window of its own and is read
	 * separately.
	 */
	private static String screen(Activity activity) {
		return texts(activity.getWindow().getDecorView());
	}

	/** The texts of every row the list's adapter makes. */
	private static String rows(ListView list) {
		StringBuilder out = new StringBuilder();
		// The adapter is checked on every pass because a list that has not loaded yet has none, so
		// an unloaded list gives an empty string instead of an exception. Rows are built afresh
		// with getView, so rows scrolled out of sight are included too.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			out.append(texts(list.getAdapter().getView(i, null, list)));
		}
		return out.toString();
	}

	/** Scrolls to the list's end and drags it up past the end. */
	private static void pull(PullToRefreshListView view) throws Exception {
		ListView list = view.getRefreshableView();
		// The drag is meant to start at the list's end, so the last row is selected and the helper
		// waits until the list shows it before touching.
		list.setSelection(list.getCount() - 1);
		waitFor(() -> list.getLastVisiblePosition() == list.getCount() - 1);
		// A down at y 400 and an up at y 100, 300 ms later, with no move events between them, make
		// a 300-pixel upward drag.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 100, 100, 0));
	}

	/** Types the password into the password dialog that is shown and confirms. */
	private static void enterPassword(MyActivity my, String password) throws Exception {
		// The dialog is created by the click made just before this call, so it may not exist yet;
		// the helper waits until it is both built and showing.
		waitFor(() -> my.pwdDialog != null && my.pwdDialog.isShowing());
		((EditText) my.pwdDialog.findViewById(R.id.pwdEditText)).setText(password);
		my.pwdDialog.findViewById(R.id.confirmBtn).performClick();
	}

	@Test
	public void ewalletBalanceShowsCardNumberAndBalance() throws Exception {
		// The balance is in hundredths, so 12345 must appear on screen as 123.45元 next to the
		// account number.
		card.balance = 12345;
		MyActivity my = my();
		my.findViewById(R.id.qb_balance_LinearLayout).performClick();
		String shown = screen(next(my, EwalletBalanceActivity.class));
		assertTrue(shown, shown.contains(ACCOUNT) && shown.contains("|123.45元|"));
	}

	@Test
	public void cardLogShowsLoadsAndSpends() throws Exception {
		// Amounts are in hundredths and each timestamp splits into a date and a time. 5000 with
		// type "02" becomes 充值 50.00元 on 2024-05-01 at 08:10:00, and 150 with "06" becomes 消费
		// 1.50元. The later record is listed first.
		card.addRecord(5000, "02", "999300000001", "20240501081000");
		card.addRecord(150, "06", "999300000002", "20240502183005");
		MyActivity my = my();
		my.findViewById(R.id.qb_records_LinearLayout).performClick();
		RechargeHistoryActivity log = next(my, RechargeHistoryActivity.class);
		assertEquals("消费|1.50元|2024-05-02|18:30:05|充值|50.00元|2024-05-01|08:10:00|",
				rows((ListView) log.findViewById(R.id.listView)));
	}

	@Test
	public void zhbBalanceShowsAccountBalance() throws Exception {
		MyActivity my = my();
		my.findViewById(R.id.zhb_balance_LinearLayout).performClick();
		// 123456 is the seeded account password, which the refusal test also expects to find
		// unchanged at its end.
		enterPassword(my, "123456");
		String shown = screen(next(my, ZhbBalanceSuccessActivity.class));
		assertTrue(shown, shown.contains("|500.00元|"));
	}

	@Test
	public void zhbBalanceRefusesEmptyAndWrongPassword() throws Exception {
		MyActivity my = my();
		my.findViewById(R.id.zhb_balance_LinearLayout).performClick();
		// An empty password only raises a toast and leaves the dialog open, which is why the
		// second enterPassword call can wait for the same dialog to be showing.
		enterPassword(my, "");
		assertEquals("账户宝密码不能为空", ShadowToast.getTextOfLatestToast());
		enterPassword(my, "111111");
		String shown = screen(next(my, ZhbBalanceFailActivity.class));
		assertTrue(shown, shown.contains("密码错误"));
	}

	@Test
	public void zhbRecordsPageByPull() throws Exception {
		JSONArray records = account().getJSONArray("records");
		// Adds nine records dated 2024-06-10 to 2024-06-18, with money "10" to "18" in hundredths,
		// so the newest shows as 0.18元. Type "02" reads as 公交消费 on this screen, although the card
		// log showed "02" as 充值.
		for (int i = 10; i < 19; i++) {
			records.put(new JSONObject().put("date", "2024-06-" + i).put("time", "09:00:00").put("money", "" + i)
					.put("tradetype", "02"));
		}
		MyActivity my = my();
		my.findViewById(R.id.zhb_records_iv).performClick();
		ZhbHistoryActivity history = next(my, ZhbHistoryActivity.class);
		ListView list = history.listView;
		waitFor(() -> list.getAdapter() != null);
		String first = rows(list);
		// Only the first page of 10 rows, newest first, is loaded before the pull.
		assertTrue(first, first.startsWith("公交消费|0.18元|2024-06-18|09:00:00|") && list.getAdapter().getCount() == 10);
		pull(history.refreshList);
		// Twelve rows in all means the pull's second page brought the last 2, the oldest seeded
		// records checked below.
		waitFor(() -> list.getAdapter().getCount() == 12);
		assertTrue(rows(list).endsWith("充值|100.00元|2024-05-02|18:30:00|公交消费|2.00元|2024-05-01|08:10:00|"));
	}

	@Test
	public void zhbRecordsEmptyShowsNotice() throws Exception {
		// With an empty record list, the screen hides the refresh list and shows the notice text
		// instead.
		account().put("records", new JSONArray());
		MyActivity my = my();
		my.findViewById(R.id.zhb_records_iv).performClick();
		ZhbHistoryActivity history = next(my, ZhbHistoryActivity.class);
		waitFor(() -> history.findViewById(R.id.noticeTxt).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, history.refreshList.getVisibility());
	}

	@Test
	public void zhbRecordsLeftWhileLoadingShowNoLateError() throws Exception {
		List<Runnable> tasks = new ArrayList<Runnable>();
		// The AsyncTask bodies are collected instead of run, so the page request started by
		// setup() is held until the activity has been left and destroyed.
		ShadowPausedAsyncTask.overrideExecutor(tasks::add);
		ActivityController<ZhbHistoryActivity> controller = Robolectric.buildActivity(ZhbHistoryActivity.class,
				new Intent().putExtra("cardNum", ACCOUNT)).setup();
		ZhbHistoryActivity history = controller.get();
		history.findViewById(R.id.zhb_back_iv).performClick();
		// Destroying the activity before the tasks run makes the request's failure reach a screen
		// that is already gone; the test passes only if no refresh dialog is left showing then.
		controller.pause().stop().destroy();
		// the page request then fails: no server answers any more
		System.setProperty("cz.server", "http://127.0.0.1:1");
		for (Runnable task : tasks) {
			task.run();
		}
		// Running the tasks on the test thread leaves their results posted to the main looper, and
		// idling it delivers them before the check.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(history.refreshDialog.isShowing());
	}

	@Test
	public void zhbPasswordChangeReplacesPassword() throws Exception {
		MyActivity my = my();
		my.findViewById(R.id.zhb_modify_pwd_LinearLayout).performClick();
		ModifyZhbPwdActivity form = next(my, ModifyZhbPwdActivity.class);
		// The form must show the account whose password it changes.
		assertTrue(screen(form).contains(ACCOUNT));
		form.oldPwdEdit.setText("123456");
		form.newPwdEdit.setText("654321");
		form.confirmPwdEdit.setText("654321");
		form.findViewById(R.id.modifyZhbPwd_bt).performClick();
		next(form, ModifyZhbPwdSuccessActivity.class);
		// Reading the server's account afterwards proves that the new password was stored, not
		// only that the success screen appeared.
		assertEquals("654321", account().getString("password"));
	}

	@Test
	public void zhbPasswordChangeRefusals() throws Exception {
		MyActivity my = my();
		my.findViewById(R.id.zhb_modify_pwd_LinearLayout).performClick();
		ModifyZhbPwdActivity form = next(my, ModifyZhbPwdActivity.class);
		// Each case gives the old, new and confirmation passwords and the message expected: an
		// empty old password, a five-digit new one, and a confirmation that differs. Each click
		// opens a new dialog, and getLatestDialog reads the newest one.
		String[][] cases = { { "", "654321", "654321", "原密码不能为空" }, { "123456", "65432", "65432", "新密码必须为6位" },
				{ "123456", "654321", "654320", "两次输入的新密码不一致" } };
		for (String[] c : cases) {
			form.oldPwdEdit.setText(c[0]);
			form.newPwdEdit.setText(c[1]);
			form.confirmPwdEdit.setText(c[2]);
			form.findViewById(R.id.modifyZhbPwd_bt).performClick();
			String shown = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
			assertTrue(shown, shown.contains(c[3]));
		}
		// The new-password field still holds 654321 from the last case, so once the confirmation
		// matches it, only the wrong old password 111111 is left to fail, and the server must
		// refuse the change.
		form.oldPwdEdit.setText("111111");
		form.confirmPwdEdit.setText("654321");
		form.findViewById(R.id.modifyZhbPwd_bt).performClick();
		assertTrue(screen(next(form, ModifyZhbPwdFailActivity.class)).contains("原密码错误"));
		assertEquals("123456", account().getString("password"));
	}

	@Test
	public void orderHistoryPagesByPull() throws Exception {
		JSONArray orders = server.data.getJSONArray("orders");
		// Adds thirteen orders, wx10 to wx22, of 5000 each, and wx22 belongs to another card
		// number, so it must not be listed. Even numbers get status 31, shown as 支付成功，充值成功, and
		// odd numbers get status 2, shown as 生成订单. 5000 in hundredths shows as +50.00元.
		for (int i = 10; i < 23; i++) {
			orders.put(new JSONObject().put("orderid", "wx" + i).put("cardno", i == 22 ? "3100000000000002" : ACCOUNT)
					.put("date", "2024-07-" + i).put("time", "10:00:00").put("money", "5000").put("status", i % 2 == 0 ? 31 : 2));
		}
		MyActivity my = my();
		my.findViewById(R.id.order_records_iv).performClick();
		OrderHistoryActivity history = next(my, OrderHistoryActivity.class);
		ListView list = history.listView;
		waitFor(() -> list.getAdapter() != null);
		String first = rows(list);
		// Newest first, the page starts at wx21 because wx22 is left out, and its ten rows run
		// down to wx12.
		assertTrue(first, first.startsWith("wx21|+50.00元|交易时间:2024-07-21 10:00:00|生成订单|wx20|+50.00元|交易时间:2024-07-20 10:00:00|支付成功，充值成功|")
				&& list.getAdapter().getCount() == 10);
		pull(history.refreshList);
		// Twelve rows ending at wx10 are exactly this account's orders wx10 to wx21, the last two
		// arriving with the second page.
		waitFor(() -> list.getAdapter().getCount() == 12);
		assertTrue(rows(list).endsWith("|wx10|+50.00元|交易时间:2024-07-10 10:00:00|支付成功，充值成功|"));
	}
}
