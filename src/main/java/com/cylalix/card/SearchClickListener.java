/*
 * Navigates from the search screen: each of four icons starts a different activity and then
 * finishes this one, so the search screen is not kept underneath. The back image only finishes it,
 * and other ids do nothing.
 */
package com.cylalix.card;

import android.content.Intent;
import android.view.View;

/**
 * 搜索界面中点击事件
 */
class SearchClickListener implements View.OnClickListener {

	final SearchActivity activity;

	SearchClickListener(SearchActivity searchActivity) {
		this.activity = searchActivity;
	}

	@Override
	public void onClick(View v) {
		// One Intent is built for every click, but it gets a target class only in the branches
		// that start an activity.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.my_icon_iv:
			intent.setClass(activity, MyActivity.class);
			activity.startActivity(intent);
			activity.finish();
			break;
		case R.id.cz_icon_iv:
			intent.setClass(activity, BizActivity.class);
			activity.startActivity(intent);
			activity.finish();
			break;
		case R.id.ts_back_iv:
			activity.finish();
			break;
		case R.id.shops_iv:
			intent.setClass(activity, AreasActivity.class);
			activity.startActivity(intent);
			activity.finish();
			break;
		case R.id.cz_points_iv:
			intent.setClass(activity, ShopPointMapActivity1.class);
			activity.startActivity(intent);
			activity.finish();
			break;
		default:
			break;
		}
	}

}
