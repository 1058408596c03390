/*
 * Closes the server-error notice that ShopPointMapHandler stores in the activity's dialog field.
 */
package com.cylalix.card;

import android.view.View;

class ShopPointMapServerErrorListener implements android.view.View.OnClickListener {
	final ShopPointMapHandler parent;

	ShopPointMapServerErrorListener(ShopPointMapHandler shopPointMapHandler) {
		parent = shopPointMapHandler;
	}

	public void onClick(View view) {
		parent.activity.dialog.cancel();
	}
}
