/*
 * Stand-in for the Baidu map SDK (a map renderer) — not the real SDK; nothing is drawn.
 * The map keeps the markers added, the listeners set, the info window shown and the centre.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
	public final List<Marker> markers = new ArrayList<Marker>();
	public OnMarkerClickListener markerClickListener;
	public OnMapClickListener mapClickListener;
	/** the info window shown, or null */
	public InfoWindow infoWindow;
	public LatLng center;

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnMapClickListener {
		void onMapClick(LatLng latLng);

		boolean onMapPoiClick(MapPoi poi);
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		mapClickListener = listener;
	}

	/**
	 * Takes MarkerOptions and returns a Marker, where the SDK takes any OverlayOptions and returns
	 * an Overlay.
	 */
	public Marker addOverlay(MarkerOptions options) {
		Marker marker = new Marker(options.position, options.icon);
		markers.add(marker);
		return marker;
	}

	public void setMapStatus(MapStatusUpdate update) {
		center = update.target;
	}

	public void showInfoWindow(InfoWindow window) {
		infoWindow = window;
	}

	public void hideInfoWindow() {
		infoWindow = null;
	}

	public void clear() {
		markers.clear();
		infoWindow = null;
	}
}
