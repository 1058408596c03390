/*
 * Hides any open info window when the map itself is tapped; taps on map points of interest return
 * false, marking them as not handled here.
 */
package com.cylalix.card;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.model.LatLng;

/**
 * 地图对话框处理事件
 */
class ShopPointMapMapClickListener implements BaiduMap.OnMapClickListener {

	final ShopPointMapActivity activity;

	ShopPointMapMapClickListener(
			ShopPointMapActivity pointMapActivity) {
		this.activity = pointMapActivity;
	}

	@Override
	public void onMapClick(LatLng latlng) {
		activity.baiduMap.hideInfoWindow();
	}

	@Override
	public boolean onMapPoiClick(MapPoi mappoi) {
		return false;
	}
}
