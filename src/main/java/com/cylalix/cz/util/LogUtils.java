/*
 * Accepts a tag and message and discards both; nothing is output.
 */
package com.cylalix.cz.util;

public final class LogUtils {

    public static void log(String tag, String msg)
    {
    }
}
