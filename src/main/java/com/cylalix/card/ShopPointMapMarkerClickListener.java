/*
 * Opens an info window for a tapped marker: a fresh layout is inflated, the activity fills it for
 * that marker, and the window is built from that view at the marker's position.
 */
package com.cylalix.card;

import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;

/**
 * 地图Mark点击事件
 */
class ShopPointMapMarkerClickListener implements BaiduMap.OnMarkerClickListener {

	final ShopPointMapActivity activity;

	ShopPointMapMarkerClickListener(ShopPointMapActivity pointMapActivity) {
		this.activity = pointMapActivity;
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// 点击marker显示Infowindow
		View view = View.inflate(activity.getApplication(),
				R.layout.map_mark_dialog_layout, null);
		// The view must be filled before fromView turns it into a bitmap descriptor below.
		activity.showMarkerInfo(view, marker);
		InfoWindow.OnInfoWindowClickListener listener = new ShopPointMapInfoWindowClickListener(this,
				marker);
		LatLng ll = marker.getPosition();
		// The -47 is the window's y offset from the marker position.
		activity.infoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(view), ll,
				-47, listener);
		activity.baiduMap.showInfoWindow(activity.infoWindow);
		// Returning true reports the marker click as consumed.
		return true;
	}

}
