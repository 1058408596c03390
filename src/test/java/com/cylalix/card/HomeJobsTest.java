/*
 * Robolectric tests of start-up and the home screen against the BackendServer from AppTestSupport.
 * They cover the update download, the banner, the reader choice, tab navigation, leaving the app,
 * resending unconfirmed loads and application start-up. Each test changes server.data or static
 * app state, drives the screens with clicks, and waits on an outcome it can observe: a started
 * intent, a view count, a toast, an order status on the server, or the rows left in ConfirmDao.
 */
package com.cylalix.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Process;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.cylalix.cz.db.ConfirmDao;
import com.cylalix.cz.state.AppConfig;
import com.cylalix.cz.util.HttpUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;

import org.apache.http.util.EntityUtils;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest extends AppTestSupport {

	@Test
	public void newerServerVersionIsDownloadedAndInstalled() throws Exception {
		// Version 2 on the server makes the splash screen offer an update.
		server.data.getJSONObject("apk").put("version", 2);
		// a phone with storage: the download goes to its download folder
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MainActivity splash = start(MainActivity.class);
		waitFor(() -> splash.updateDialog.isShowing());
		((AlertDialog) splash.updateDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The install intent shows the download finished: its data points to the saved file, whose
		// byte count must equal the server's "size".
		waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
		Intent install = shadowOf(splash).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(server.data.getJSONObject("apk").getInt("size"), new File(install.getData().getPath()).length());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void homeBannerHasOnePageAndDotPerServerImage() throws Exception {
		// With a fourth image added to the server list, the pager must have four pages and the dot
		// group four children.
		server.data.getJSONArray("images").put(new JSONObject().put("name", "ad4").put("color", "CC3366"));
		BizActivity home = start(BizActivity.class);
		ViewPager pager = (ViewPager) home.findViewById(R.id.adv_pager);
		waitFor(() -> pager.getAdapter() != null);
		assertEquals(4, pager.getAdapter().getCount());
		assertEquals(4, ((ViewGroup) home.findViewById(R.id.viewGroup)).getChildCount());
		ImageView firstPage = (ImageView) pager.getChildAt(0);
		// the server's 40x20 image replaces the loading icon
		waitFor(() -> firstPage.getDrawable().getIntrinsicWidth() == 40);
	}

	@Test
	public void pickingTheReaderInDevicePopupLetsPlugEventsShowToasts() throws Exception {
		// Clearing connected and initialized and faking NFC hardware gives a start in which no
		// toast appears before the reader is picked, as the zero count below checks.
		AppConfig.connected = false;
		AppConfig.initialized = false;
		ShadowNfcAdapter.setNfcHardwareExists(true);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
		BizActivity home = start(BizActivity.class);
		assertEquals(0, ShadowToast.shownToastCount());
		home.findViewById(R.id.deviceTv).performClick();
		PopupWindow popup = home.devicePopup;
		assertTrue(popup.isShowing());
		popup.getContentView().findViewById(R.id.dovilaDevice).performClick();
		assertFalse(popup.isShowing());
		assertEquals("充付器", home.deviceText.getText().toString());
		home.findViewById(R.id.my_icon_iv).performClick();
		next(home, MyActivity.class);
		assertTrue(ShadowToast.showedToast(home.getString(R.string.dovila_check_onPlugOn)));
	}

	@Test
	public void bottomTabsMoveBetweenHomeSearchAndMy() throws Exception {
		BizActivity home = start(BizActivity.class);
		home.findViewById(R.id.search_icon_iv).performClick();
		SearchActivity search = next(home, SearchActivity.class);
		search.findViewById(R.id.my_icon_iv).performClick();
		MyActivity my = next(search, MyActivity.class);
		my.findViewById(R.id.cz_icon_iv).performClick();
		next(my, BizActivity.class);
		// Both screens left by a tab click are finishing, and the final next proves the home tab
		// starts a new BizActivity.
		assertTrue(search.isFinishing() && my.isFinishing());
	}

	@Test
	public void backOnHomeAsksThenOpensLauncherAndEndsProcess() throws Exception {
		BizActivity home = start(BizActivity.class);
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Dialog exit = ShadowDialog.getLatestDialog();
		// Cancel must only close the dialog: there is no finish, no kill and no started activity.
		exit.findViewById(R.id.cancelBtn).performClick();
		assertFalse(exit.isShowing() || home.isFinishing() || ShadowProcess.wasKilled(Process.myPid()));
		assertEquals(null, shadowOf(home).getNextStartedActivity());

		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		exit = ShadowDialog.getLatestDialog();
		// A second back press shows a fresh dialog, found again through getLatestDialog, that
		// carries the exit text.
		assertTrue(texts(exit.getWindow().getDecorView()).contains(home.getString(R.string.exit)));
		exit.findViewById(R.id.confirmBtn).performClick();
		assertFalse(exit.isShowing());
		// Confirming starts the launcher through CATEGORY_HOME and kills the process; the shadows
		// record both instead of carrying them out.
		assertTrue(shadowOf(home).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void homeResumeResendsUnconfirmedLoad() throws Exception {
		// a paid order loaded onto the card (tag 25) whose confirm never reached the server, so the app kept it
		server.data.getJSONArray("orders").put(new JSONObject().put("orderid", "wx1").put("cardno", ACCOUNT)
				.put("money", "5000").put("status", 3));
		// A direct tag 25 request on order wx1 makes the server issue a transidh id. Storing that
		// id makes the second record one the server will accept.
		String reply = EntityUtils.toString(HttpUtils.sendRequest(server.getBaseUrl() + "/LoadingInAir/interface4mobile",
				new JSONObject().put("tag", "25").put("cardno", ACCOUNT).put("prepayid", "wx1").toString()).getEntity());
		Context context = RuntimeEnvironment.getApplication();
		// one the server refuses (it knows no such load), sent first: it stays for the next resume
		ConfirmDao.saveRecord(context, "202405010000009999", ACCOUNT, "1", "0A0B0C0D", "1", "15000");
		ConfirmDao.saveRecord(context, new JSONObject(reply).getString("transidh"), ACCOUNT, "1", "0A0B0C0D", "1", "15000");
		// Starting the home screen is enough to trigger the resend; status 31 on the order shows
		// the accepted confirm arrived.
		start(BizActivity.class);
		JSONObject order = server.data.getJSONArray("orders").getJSONObject(0);
		waitFor(() -> order.getInt("status") == 31);
		// The accepted record is deleted, and the refused one with the unknown id stays as the
		// only row.
		waitFor(() -> ConfirmDao.queryAll(context).size() == 1
				&& ConfirmDao.queryAll(context).get(0).getTradeType().equals("202405010000009999"));
	}

	@Test
	public void appStartConfiguresImageLoaderAndRegistersWithWechat() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		assertTrue(context instanceof KongquanApplication);
		assertTrue(ImageLoader.getInstance().isInited());
		String appId = server.data.getJSONObject("wechat").getString("appid");
		AppConfig.weixinAppId = appId; // where WeixinPayTask keeps the app id from the server
		WXAPIFactory.registeredAppId = null;
		// The broadcast with WeChat's refresh action must make the app register the id held in
		// AppConfig.weixinAppId. The id is cleared afterwards so later tests start without one.
		context.sendBroadcast(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
		waitFor(() -> appId.equals(WXAPIFactory.registeredAppId));
		AppConfig.weixinAppId = null;
	}
}
