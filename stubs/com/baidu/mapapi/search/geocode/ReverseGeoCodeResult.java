/*
 * Stand-in for the Baidu map SDK (a map renderer) — not the real SDK; nothing is drawn.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {
	private final String address;

	public ReverseGeoCodeResult(ERRORNO error, String address) {
		super(error);
		this.address = address;
	}

	public String getAddress() {
		return address;
	}
}
