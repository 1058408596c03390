/*
 * Stand-in for the Baidu map SDK (a map renderer) — not the real SDK; nothing is drawn.
 * The app only declares a field of this type and never searches.
 */
package com.baidu.mapapi.search.geocode;

public class GeoCoder {
}
