/*
 * Shows shops as markers on a Baidu MapView. onCreate initializes the map SDK, creates the loading
 * dialog and wires the back arrow and the marker and map click listeners. It then starts a
 * ShopsInfoTask with the activity's ShopPointMapHandler. showShops draws a marker for each shop
 * with usable coordinates and stores the shop's text in the marker's extra bundle, which
 * showMarkerInfo later reads back into an info view. The MapView is kept in step with pause,
 * resume and destroy.
 */
package com.cylalix.card;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.cylalix.cz.model.TradeDetail;
import com.cylalix.cz.task.ShopsInfoTask;
import com.cylalix.cz.util.DialogUtils;
import com.cylalix.cz.util.LogUtils;

import java.util.List;

public class ShopPointMapActivity extends Activity implements
		OnGetGeoCoderResultListener {
	// 地址查询工具
	GeoCoder geoCoder = null;
	// 百度地图
	BaiduMap baiduMap = null;
	// 百度地图地图view
	MapView mapView = null;
	// 返回箭头组件
	private ImageView backImageView;

	/**
	 * Both stay null in this class and are passed as they are to ShopsInfoTask.
	 */
	private String queryCity = null;
	private String queryKeyword = null;
	// 查询到的商铺信息列表
	List shopList;
	// 自定义标记物的图片
	BitmapDescriptor markerIcon;
	// 标记物显示的信息view
	private TextView shopNameTextView = null;
	private TextView pointTextView = null;
	private TextView addressTextView = null;
	/**
	 * Holds only the marker that showShops added last; each new marker replaces it here.
	 */
	private Marker marker;
	InfoWindow infoWindow;
	Dialog loadingDialog, dialog;
	String confirmText;
	private Handler handler = new ShopPointMapHandler(this);
	ShopsInfoTask queryTask;

	/**
	 * 初始化控件
	 */
	private void initViews() {
		backImageView = (ImageView) findViewById(R.id.piontMap_back_iv);
		backImageView
				.setOnClickListener(new ShopPointMapClickListener(this));
		mapView = (MapView) findViewById(R.id.bmapView);
		baiduMap = mapView.getMap();
		baiduMap.setOnMarkerClickListener(new ShopPointMapMarkerClickListener(
				this));
		baiduMap.setOnMapClickListener(new ShopPointMapMapClickListener(this));
		markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_mark);
	}

	/**
	 * 显示点击标记物信息
	 * 
	 * @param view
	 *            显示的view
	 * @param marker
	 *            标记物
	 */
	final void showMarkerInfo(View view, final Marker marker) {
		// The marker must come from showShops, whose extra bundle carries these four keys. The
		// view must contain the three text views looked up below.
		String brandName = marker.getExtraInfo().getString("brandName");
		String shopName = marker.getExtraInfo().getString("shopName");
		String shopAddress = marker.getExtraInfo().getString("shopAddress");
		String pos = marker.getExtraInfo().getString("pos");
		pos = "联系方式:" + pos;
		shopNameTextView = (TextView) view.findViewById(R.id.shopNameTextView);
		pointTextView = (TextView) view.findViewById(R.id.piontTextView);
		addressTextView = (TextView) view.findViewById(R.id.addressTextView);
		// The brand comes first with the shop name in brackets, so brand "A" and shop "B" give
		// "A(B)". The contact line gets the 联系方式: prefix.
		shopNameTextView.setText(brandName + "(" + shopName + ")");
		pointTextView.setText(pos);
		addressTextView.setText(shopAddress);
	}

	/**
	 * 显示商铺标记物
	 * 
	 * @param listData
	 *            需要显示的标记物数据
	 */
	final void showShops(List listData) {
		// Clears old overlays first, so each call replaces all markers rather than adding to them.
		baiduMap.clear();
		for (int i = 0; i < listData.size(); i++) {
			TradeDetail trade = (TradeDetail) listData.get(i);
			// Here TradeDetail holds shop data: tradeType is the brand, tradeMoney the shop name
			// and tradeDay the address. tradeStatus is the contact, tradeTime the X coordinate and
			// terminalId the Y coordinate.
			String brandName = trade.getTradeType();
			String shopName = trade.getTradeMoney();
			LogUtils.log("shopName:", shopName);
			String shopAddress = trade.getTradeDay();
			LogUtils.log("shopAddress:", shopAddress);
			String pos = trade.getTradeStatus();
			String addressX = trade.getTradeTime();
			String addressY = trade.getTerminalId();
			LogUtils.log("addressX:", addressX);
			LogUtils.log("addressY:", addressY);
			// A shop with a null or blank coordinate gets no marker. A non-blank value that is not
			// a number makes parseDouble throw.
			if (addressX != null && addressY != null
					&& addressX.trim().length() != 0 && addressY.trim().length() != 0) {
				double X = Double.parseDouble(addressX);
				double Y = Double.parseDouble(addressY);
				// LatLng takes latitude first, so Y is used as latitude and X as longitude.
				LatLng latlng = new LatLng(Y, X);
				MarkerOptions markerOption = new MarkerOptions().position(
						latlng).icon(markerIcon).perspective(false).zIndex(9);
				marker = (Marker) baiduMap.addOverlay(markerOption);
				MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
						.newLatLng(latlng);
				// The map recentres on every marker it adds, so it ends on the last shop with
				// coordinates. For example, with three shops where the third lacks coordinates, it
				// stays on the second.
				baiduMap.setMapStatus(mapStatusUpdate);
				Bundle bundle = new Bundle();
				bundle.putString("brandName", brandName);
				bundle.putString("shopName", shopName);
				bundle.putString("shopAddress", shopAddress);
				bundle.putString("pos", pos);
				marker.setExtraInfo(bundle);
			}
		}
	}

	private void initStrings() {
		confirmText = this.getResources().getString(R.string.dilog_confirm);
		loadingDialog = DialogUtils.createLoadingDialog(this);
	}

	private void startQuery() {
		queryTask = new ShopsInfoTask(this, handler, queryCity, queryKeyword);
		queryTask.execute();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The SDK is initialized before setContentView so that the MapView in the layout can be
		// inflated.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.shop_point_map);
		// 初始地图对象和控件
		initStrings();
		// initViews sets baiduMap and markerIcon, which showShops needs before it can draw.
		initViews();
		// 启动查询操作
		startQuery();
	}

	@Override
	protected void onDestroy() {
		mapView.onDestroy();
		super.onDestroy();
		if (loadingDialog != null) {
			loadingDialog.cancel();
		}
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		if (result == null
				|| result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(ShopPointMapActivity.this, "抱歉，未能找到结果",
					Toast.LENGTH_LONG).show();
			return;
		}
		// A successful forward geocode only clears the map; nothing is drawn from the result.
		baiduMap.clear();
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		if (result == null
				|| result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(ShopPointMapActivity.this, "抱歉，未能找到结果",
					Toast.LENGTH_LONG).show();
			return;
		}
		Toast.makeText(ShopPointMapActivity.this, result.getAddress(),
				Toast.LENGTH_LONG).show();
	}

	@Override
	protected void onPause() {
		mapView.onPause();
		super.onPause();
		// The loading dialog is cancelled on every pause, not only on destroy.
		if (loadingDialog != null) {
			loadingDialog.cancel();
		}
	}

	@Override
	protected void onResume() {
		mapView.onResume();
		super.onResume();
	}

}
