/*
 * Stand-in for the Baidu map SDK (a map renderer) — not the real SDK; nothing is drawn.
 * A plain view that holds its map, so the layout inflates.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {
	private final BaiduMap map = new BaiduMap();

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaiduMap getMap() {
		return map;
	}

	public void onResume() {
		// nothing is drawn, so there is nothing to resume
	}

	public void onPause() {
		// nothing is drawn, so there is nothing to pause
	}

	public void onDestroy() {
		map.clear();
	}
}
