/*
 * Click handler that finishes ShopPointMapActivity1 when its back image is pressed, closing that
 * screen.
 */
package com.cylalix.card;

import android.view.View;

/**
 * 地图返回按钮点击事件
 */
class ShopPointListClickListener implements View.OnClickListener {

	final ShopPointMapActivity1 activity;

	ShopPointListClickListener(ShopPointMapActivity1 pointMapActivity) {
		this.activity = pointMapActivity;
	}

	@Override
	public void onClick(View v) {
		// Only the back image finishes this screen; other ids are ignored.
		switch (v.getId()) {
		case R.id.piontMap_back_iv:
			activity.finish();
			break;
		default:
			break;
		}
	}

}
