/*
 * Handles clicks on the history screen. Only the back icon is handled, and it finishes the
 * activity.
 */
package com.cylalix.card;

import android.view.View;

class ZhbHistoryClickListener implements View.OnClickListener {

	final ZhbHistoryActivity zhbHistoryActivity;
	ZhbHistoryClickListener(ZhbHistoryActivity zhbHistoryActivity) {
		this.zhbHistoryActivity = zhbHistoryActivity;
	}
	@Override
	public void onClick(View v) {
		
		switch(v.getId()) {
		case R.id.zhb_back_iv:
			zhbHistoryActivity.finish();
			break;
		}
		
	}

}
