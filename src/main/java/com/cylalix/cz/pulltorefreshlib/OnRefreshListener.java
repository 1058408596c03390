/*
 * Callback that PullToRefreshListView calls once for each accepted pull.
 */
package com.cylalix.cz.pulltorefreshlib;

/**
 * Called when the user pulls the list past its end.
 */
public interface OnRefreshListener {

	void onRefresh();
}
