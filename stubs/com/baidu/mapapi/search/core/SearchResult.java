/*
 * Stand-in for the Baidu map SDK (a map renderer) — not the real SDK; nothing is drawn.
 */
package com.baidu.mapapi.search.core;

public class SearchResult {
	public final ERRORNO error;

	public enum ERRORNO {
		NO_ERROR
	}

	public SearchResult(ERRORNO error) {
		this.error = error;
	}
}
