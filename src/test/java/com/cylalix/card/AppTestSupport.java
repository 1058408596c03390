/*
 * Gives every Robolectric test class a freshly started BackendServer and a reader card before each
 * test, and stops the server after it. Tests open screens with start and next, wait for background
 * work with waitFor while the main looper keeps running, and read screens with texts. Static app
 * state is reset here so that no test inherits another test's card, key or WeChat flag.
 */
package com.cylalix.card;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cylalix.cz.state.AppConfig;
import com.cylalix.cz.state.KeyConstants;
import com.device.reader.sdk.api.NfcReader;
import com.device.reader.sdk.api.impl.PaySdk;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import stubs.server.BackendServer;

/** Shared set-up of the job tests: a fresh server replacement on loopback, the app pointed at it, a card on the reader. */
public abstract class AppTestSupport {
	static final String KEY = "00112233445566778899AABBCCDDEEFF";
	static final String ACCOUNT = "3100000000000001";

	protected BackendServer server;
	protected NfcReader.Card card;

	@Before
	public void startBackend() throws Exception {
		// The same KEY goes to the server and to KeyConstants.defaultKey, so both ends use one
		// key.
		server = new BackendServer(0, KEY);
		server.start();
		System.setProperty("cz.server", server.getBaseUrl());
		KeyConstants.defaultKey = KEY;
		card = new NfcReader.Card();
		card.number = ACCOUNT;
		// Amounts are in cents: 10000 shows as 100.00元 on the card screens.
		card.balance = 10000;
		PaySdk.getInstance().card = card;
		WXAPIFactory.wechatStarts = false;
		AppConfig.isoDep = null;
	}

	@After
	public void stopBackend() {
		server.stop();
		// Clearing the property keeps a stopped server's address from reaching the next test.
		System.clearProperty("cz.server");
	}

	/** Runs the main looper and waits (real time, for worker threads and timers) until the condition holds. */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		// The deadline is wall-clock time. Idling the looper alone would not let worker threads or
		// real timers make progress, so the loop also sleeps 20 ms between checks.
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not reached in 20 s");
			}
			Thread.sleep(20);
		}
	}

	static <T extends Activity> T start(Class<T> type) {
		ActivityController<T> controller = Robolectric.buildActivity(type).setup();
		return controller.get();
	}

	/** The activity that the given one started last, created and resumed. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
		final Activity a = from;
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(a).peekNextStartedActivity() != null;
			}
		});
		// getNextStartedActivity also removes the intent it returns, so a later next call on the
		// same activity only sees a newer start.
		android.content.Intent intent = shadowOf(from).getNextStartedActivity();
		org.junit.Assert.assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** All visible texts of a view tree, joined by '|'. */
	static String texts(View view) {
		StringBuilder out = new StringBuilder();
		collect(view, out);
		return out.toString();
	}

	private static void collect(View view, StringBuilder out) {
		// A hidden or gone view drops its whole subtree, so texts inside an invisible layout never
		// appear even if their own visibility is VISIBLE.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(((TextView) view).getText()).append('|');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
