/*
 * Connects the pull-to-refresh callback to the history screen, so each refresh gesture asks
 * ZhbHistoryActivity to load its next page.
 */
package com.cylalix.card;

import com.cylalix.cz.pulltorefreshlib.OnRefreshListener;

class ZhbHistoryRefreshListener implements OnRefreshListener {
	
	final ZhbHistoryActivity zhbHistoryActivity;

	ZhbHistoryRefreshListener(ZhbHistoryActivity zhbHistoryActivity) {
		this.zhbHistoryActivity = zhbHistoryActivity;
	}
	
	@Override
	public void onRefresh() {
		
		zhbHistoryActivity.loadNextPage();
	}

	
}
