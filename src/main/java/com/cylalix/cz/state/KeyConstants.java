/*
 * Holds the default key as a hex string in a public, mutable static field.
 */
package com.cylalix.cz.state;

public final class KeyConstants {
	// 16进制
	public static String defaultKey = "YOUR_DEFAULT_KEY_HEX";
	
}
