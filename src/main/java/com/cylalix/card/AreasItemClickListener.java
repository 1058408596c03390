/*
 * Reacts to a row picked in the area or shop-type popup list. It copies the row's label onto the
 * matching button, turns the row position into a filter code, starts a new ShopsInfoTask with both
 * current filters, and closes the popup. All state lives in AreasActivity fields, so a pick in one
 * list keeps the filter chosen earlier in the other.
 */
package com.cylalix.card;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.cylalix.cz.task.ShopsInfoTask;
import com.cylalix.cz.util.LogUtils;

/**
 * Handles a pick in the popup list. selectedType 1 sets areaId and 2 sets shopType; any other value
 * does nothing.
 */
class AreasItemClickListener implements AdapterView.OnItemClickListener {
	
	final AreasActivity activity;
	
	AreasItemClickListener(AreasActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		LogUtils.log("AreasActivity", "position:" + position);
		// The label is read from the clicked row itself, so the button shows exactly what the list
		// showed.
		TextView tx = (TextView) view.findViewById(R.id.areaNameTextView);
		switch (activity.selectedType) {
		case 1:
			String btText = tx.getText().toString();
			LogUtils.log("AreasActivity", btText);
			activity.allAreasText.setText(btText);
			// Row 0 clears the filter; any other row maps to its position minus one, so row 3
			// becomes "2".
			if (position == 0) activity.areaId = null;
			else activity.areaId = (position-1)+"";
			LogUtils.log("AreasActivity", "areaCode:" + activity.areaId);
			LogUtils.log("AreasActivity", "shopType:" + activity.shopType);
	        activity.shopTask = new ShopsInfoTask(activity, activity.handler, activity.areaId, activity.shopType);
	        activity.shopTask.execute();
			// The popup is dismissed and its field nulled only when it is still on screen.
			if (activity.popupWindow != null && activity.popupWindow.isShowing()) {
				activity.popupWindow.dismiss();
				activity.popupWindow = null;
			}
			break;
		case 2:
			btText = tx.getText().toString();
			LogUtils.log("AreasActivity", btText);
			activity.shopsText.setText(btText);
			// Same mapping as the area list: row 0 gives null, row 1 gives "0".
			if (position == 0) activity.shopType = null;
			else activity.shopType = (position-1)+"";
			LogUtils.log("AreasActivity", "areaCode:" + activity.areaId);
			LogUtils.log("AreasActivity", "shopType:" + activity.shopType);
	        activity.shopTask = new ShopsInfoTask(activity, activity.handler, activity.areaId, activity.shopType);
	        activity.shopTask.execute();
			if (activity.popupWindow != null && activity.popupWindow.isShowing()) {
				activity.popupWindow.dismiss();
				activity.popupWindow = null;
			}
			break;
		}
	}

}
