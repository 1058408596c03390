/*
 * Reacts to a click on a marker's info window by shifting that marker and hiding the window.
 */
package com.cylalix.card;

import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;

/**
 * 对话框信息点击事件
 */
class ShopPointMapInfoWindowClickListener implements InfoWindow.OnInfoWindowClickListener {

	final ShopPointMapMarkerClickListener parent;
	private final Marker marker;

	ShopPointMapInfoWindowClickListener(ShopPointMapMarkerClickListener parent, Marker marker) {
		this.parent = parent;
		this.marker = marker;
	}

	@Override
	public void onInfoWindowClick() {
		LatLng ll = marker.getPosition();
		// Both coordinates grow by 0.005, so a marker at 30.000, 120.000 moves to 30.005, 120.005.
		LatLng llNew = new LatLng(ll.latitude + 0.005, ll.longitude + 0.005);
		marker.setPosition(llNew);
		parent.activity.baiduMap.hideInfoWindow();
	}
}
