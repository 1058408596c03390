/*
 * Closes the network-error notice that ShopPointMapHandler stores in the activity's dialog field.
 */
package com.cylalix.card;

import android.view.View;

class ShopPointMapNetErrorListener implements android.view.View.OnClickListener {
	final ShopPointMapHandler parent;

	ShopPointMapNetErrorListener(ShopPointMapHandler shopPointMapHandler) {
		parent = shopPointMapHandler;
	}

	public void onClick(View view) {
		parent.activity.dialog.cancel();
	}
}
