/*
 * Drives the search screens and the my tab's NFC card reads under Robolectric, against the server
 * replacement from AppTestSupport. The merchant, outlet and category tests start an activity, wait
 * with waitFor until its list fills, and compare the rows joined by rows(). The map test reads the
 * markers and the info window straight from BaiduMap's public fields. tagOnPhone walks MyActivity
 * into phone NFC mode, hands it a mock tag through foreground dispatch, and feeds the card answers
 * built by sw to the shadow IsoDep in the order the app sends its commands.
 */
package com.cylalix.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.cylalix.cz.state.AppConfig;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowIsoDep;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadow.api.Shadow;

@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest extends AppTestSupport {

	/** The texts of every row the list's adapter gives, rows joined in order. */
	static String rows(ListView list) {
		StringBuilder out = new StringBuilder();
		// Builds each row through the adapter, so rows out of sight are included and an unloaded
		// list gives an empty string.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			out.append(texts(list.getAdapter().getView(i, null, list)));
		}
		return out.toString();
	}

	/** Picks row `position` of the area activity's open popup list. */
	static void pick(AreasActivity areas, int position) {
		ListView popup = areas.popupList;
		// The row view is built from the adapter, and the position doubles as the item id passed
		// to the popup's click listener.
		popup.performItemClick(popup.getAdapter().getView(position, null, popup), position, position);
	}

	@Test
	public void merchantsListedByAreaAndCategory() throws Exception {
		SearchActivity search = start(SearchActivity.class);
		search.findViewById(R.id.shops_iv).performClick();
		AreasActivity areas = next(search, AreasActivity.class);
		// Waiting for one known shop makes sure the whole list has arrived; with no area or
		// category chosen, four rows are all the seeded shops.
		waitFor(() -> rows(areas.allShopsList).contains("星光影城"));
		assertEquals(4, areas.allShopsList.getAdapter().getCount());

		areas.allAreasText.performClick();
		waitFor(() -> areas.popupList.getAdapter() != null);
		assertEquals("全部地区|城东区|城西区|高新区|", rows(areas.popupList));
		// Row 1 of the area popup is 城东区, which leaves two shops.
		pick(areas, 1);
		waitFor(() -> areas.allShopsList.getAdapter().getCount() == 2);
		assertEquals("便民超市(东门店)|联系方式:010-60000001|地址:城东区人民路1号|"
				+ "老街面馆(人民路店)|联系方式:010-60000002|地址:城东区人民路18号|", rows(areas.allShopsList));

		areas.shopsText.performClick();
		waitFor(() -> areas.popupList.getAdapter() != null);
		assertEquals("全部分类|购物|美食|生活服务|休闲娱乐|其他|", rows(areas.popupList));
		// Row 2 of the category popup is 美食; the area chosen before still applies, so only the
		// noodle shop remains, and both header labels show the choices.
		pick(areas, 2);
		waitFor(() -> areas.allShopsList.getAdapter().getCount() == 1);
		assertEquals("老街面馆(人民路店)|联系方式:010-60000002|地址:城东区人民路18号|", rows(areas.allShopsList));
		assertEquals("城东区|美食", areas.allAreasText.getText() + "|" + areas.shopsText.getText());
	}

	@Test
	public void areaListServerFailureShowsNetworkError() throws Exception {
		// With "32" put in server.failing, the shop list still loads, as the wait below shows, but
		// opening the area popup ends in the network-error notice.
		server.failing.put("32", null);
		SearchActivity search = start(SearchActivity.class);
		search.findViewById(R.id.shops_iv).performClick();
		AreasActivity areas = next(search, AreasActivity.class);
		waitFor(() -> rows(areas.allShopsList).contains("星光影城"));
		areas.allAreasText.performClick();
		waitFor(() -> areas.noticeDialog != null && areas.noticeDialog.isShowing());
		assertEquals(areas.getString(R.string.net_error) + "|", texts(areas.noticeDialog.findViewById(R.id.msgText)));
		// Only the notice dialog may appear, and the confirm dialog stays hidden.
		assertFalse(areas.confirmDialog.isShowing());
	}

	@Test
	public void serviceOutletsListed() throws Exception {
		SearchActivity search = start(SearchActivity.class);
		search.findViewById(R.id.cz_points_iv).performClick();
		ShopPointMapActivity1 outlets = next(search, ShopPointMapActivity1.class);
		String rows = rows((ListView) outlets.findViewById(R.id.shopPointListView));
		// Splitting on the address label gives one more piece than there are rows, so seven
		// outlets are listed, each with an empty contact field.
		assertEquals(7, rows.split("地址:").length - 1);
		assertTrue(rows, rows.startsWith("文化宫万博营业厅(综合办公点)|联系方式:|地址:延陵西路6号"));
		assertTrue(rows, rows.endsWith("金坛城市公交卡服务窗口|联系方式:|地址:金坛市北门大街2号(第一百货的中国移动一楼)|"));
	}

	@Test
	public void shopsMarkedOnMapAndMarkerShowsInfo() throws Exception {
		// a shop the server knows no place of gets no marker
		server.data.getJSONArray("shops").put(new JSONObject().put("brandname", "流动摊位").put("shopname", "夜市")
				.put("address", "城东区夜市").put("area", "0").put("type", "0").put("pos", "010-60000005"));
		ShopPointMapActivity map = start(ShopPointMapActivity.class);
		BaiduMap baiduMap = map.baiduMap;
		// The wait ends at four markers, one for each seeded shop, where a marker for the added
		// shop would make five.
		waitFor(() -> baiduMap.markers.size() == 4);
		// Markers keep the order in which they were added; index 1 is the noodle shop, whose
		// coordinates are checked to within 1e-9 degrees.
		Marker noodles = baiduMap.markers.get(1);
		assertEquals(39.918, noodles.getPosition().latitude, 1e-9);
		assertEquals(116.410, noodles.getPosition().longitude, 1e-9);

		// The click handler must report the click as handled and show an info window whose view
		// carries the shop's name, phone and address; unlike a list row, the address has no 地址:
		// label.
		assertTrue(baiduMap.markerClickListener.onMarkerClick(noodles));
		assertEquals("老街面馆(人民路店)|联系方式:010-60000002|城东区人民路18号|",
				texts(baiduMap.infoWindow.bitmap.view));
	}

	@Test
	public void shopCategoriesListed() {
		ShopsClassActivity classes = start(ShopsClassActivity.class);
		// The category screen lists four categories, without the 全部分类 and 其他 entries of the area
		// screen's popup.
		assertEquals("购物|美食|生活服务|休闲娱乐|", rows((ListView) classes.findViewById(R.id.areaList)));
	}

	@Test
	public void ewalletBalanceReadFromPhoneNfcTag() throws Exception {
		// the card's answers, in NfcCardOperator's order: readCardNo (select PSE, select DF01,
		// read 00B0950008 = number 3100000000000002), then getBalance (PSE, DF01, 805C = 8000 fen)
		MyActivity my = tagOnPhone(R.id.qb_balance_LinearLayout,
				sw(), sw(), sw(0x31, 0, 0, 0, 0, 0, 0, 2), sw(), sw(), sw(0, 0, 0x1F, 0x40));
		EwalletBalanceActivity balance = next(my, EwalletBalanceActivity.class);
		assertEquals("3100000000000002", ((TextView) balance.findViewById(R.id.cardnum_tv)).getText().toString());
		assertEquals("80.00元", ((TextView) balance.findViewById(R.id.cardBalance_tv)).getText().toString());
	}

	@Test
	public void cardLogTagLeavingFieldIsReadError() throws Exception {
		// select PSE, select DF01, verify, record 1; then the tag is gone
		MyActivity my = tagOnPhone(R.id.qb_records_LinearLayout, sw(), sw(), sw(), sw(2, 0, 0, 0x13, 0x88));
		// A read that breaks off must end in the read_card_error dialog and must start no
		// activity.
		waitFor(() -> my.errorDialog != null && my.errorDialog.isShowing());
		assertEquals(my.getString(R.string.read_card_error) + "|", texts(my.errorDialog.findViewById(R.id.msgText)));
		assertNull(shadowOf(my).getNextStartedActivity());
	}

	/** My tab in phone NFC mode: the item is clicked, then a tag comes by foreground dispatch and gives these answers. */
	private static MyActivity tagOnPhone(int item, byte[]... answers) throws Exception {
		// The NFC system feature is switched on before setup so that the app finds an NFC adapter
		// when MyActivity starts.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.setSystemFeature(PackageManager.FEATURE_NFC, true);
		ActivityController<MyActivity> controller = Robolectric.buildActivity(MyActivity.class).setup();
		MyActivity my = controller.get();
		// The adapter is enabled through its shadow, and then the NFC device is chosen from the
		// device popup; the label check makes sure phone NFC mode is on before the item is
		// clicked.
		shadowOf(my.nfcAdapter).setEnabled(true);
		my.findViewById(R.id.deviceTv).performClick();
		my.devicePopup.getContentView().findViewById(R.id.nfcDevice).performClick();
		assertEquals("NFC", ((TextView) my.findViewById(R.id.deviceTv)).getText().toString());
		// By the time of this click, foreground dispatch has been set up, and its tech list and
		// pending intent are read back from the adapter's shadow below.
		my.findViewById(item).performClick();

		// the tag the foreground dispatch delivers: NfcConstants asks for IsoDep tags
		assertEquals(Arrays.asList("android.nfc.tech.IsoDep"),
				Arrays.asList(shadowOf(my.nfcAdapter).getTechLists()[0]));
		Tag tag = Tag.createMockTag(new byte[] { 1, 2, 3, 4 }, new int[] { 3 }, new Bundle[] { new Bundle() }, 0);
		// The tag intent copies the one the app gave to foreground dispatch and adds the action
		// and tag that the system would deliver with it.
		Intent tagIntent = new Intent(shadowOf(shadowOf(my.nfcAdapter).getIntent()).getSavedIntent())
				.setAction(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag);
		List<Runnable> tasks = new ArrayList<Runnable>();
		// The executor is replaced before newIntent, so the card-reading task that the tag starts
		// is held until the answer queue is in place.
		ShadowPausedAsyncTask.overrideExecutor(tasks::add);
		controller.newIntent(tagIntent);
		((ShadowIsoDep) Shadow.extract(AppConfig.isoDep)).setTransceiveResponseQueue(new ArrayDeque<byte[]>(
				Arrays.asList(answers)));
		// The held tasks run on the test thread, so the card reads are done before the caller's
		// checks and waits.
		for (Runnable task : tasks) {
			task.run();
		}
		return my;
	}

	/** A card answer: the data bytes followed by status 90 00. */
	private static byte[] sw(int... data) {
		// Two extra bytes hold the status word: only the first is set, to 0x90, and the last stays
		// 0 from the new array. sw(0, 0, 0x1F, 0x40) gives 00 00 1F 40 90 00, and sw() gives just
		// 90 00.
		byte[] answer = new byte[data.length + 2];
		for (int i = 0; i < data.length; i++) {
			answer[i] = (byte) data[i];
		}
		answer[data.length] = (byte) 0x90;
		return answer;
	}
}
