/*
 * Static cache keyed only by asset path; the first call for a name creates the Typeface and later
 * calls reuse it, whatever Context they pass.
 */
package com.cylalix.cz.romainpiel.titanic;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads fonts from the assets once and keeps them by file name.
 */
public class Typefaces {
	private static final Map<String, Typeface> cache = new HashMap<String, Typeface>();

	/**
	 * Synchronized so that two threads cannot both miss the cache and create the same font.
	 */
	public static synchronized Typeface get(Context context, String name) {
		Typeface typeface = cache.get(name);
		if (typeface == null) {
			typeface = Typeface.createFromAsset(context.getAssets(), name);
			cache.put(name, typeface);
		}
		return typeface;
	}
}
