/*
 * Routes clicks on the areas screen: the back image finishes the activity, and each text view sets
 * selectedType before asking the activity to show the popup for that same value, 1 or 2.
 */
package com.cylalix.card;

import android.view.View;

class AreasClickListener implements View.OnClickListener {

	final AreasActivity activity;

	AreasClickListener(AreasActivity areasActivity) {
		this.activity = areasActivity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.area_back_iv:
			activity.finish();
			break;
		case R.id.allAreasTextView:
			activity.selectedType = 1;
			activity.showPopup(v, 1);
			break;
		case R.id.shopsTextView:
			activity.selectedType = 2;
			activity.showPopup(v, 2);
			break;
		}
	}

}
