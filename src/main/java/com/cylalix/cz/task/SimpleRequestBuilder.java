/*
 * Builds two request bodies that carry nothing but a tag, each serialised from a fresh JSONObject
 * on every call.
 */
package com.cylalix.cz.task;

import org.json.JSONException;
import org.json.JSONObject;

public class SimpleRequestBuilder {
	public static String buildListQuery() throws JSONException {
		JSONObject js = new JSONObject();

		js.put("tag", "22");

		return js.toString();
	}

	public static String buildStatusQuery() throws JSONException {
		JSONObject js = new JSONObject();

		js.put("tag", "23");

		return js.toString();
	}

}
