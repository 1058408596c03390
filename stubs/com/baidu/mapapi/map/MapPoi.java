/*
 * Stand-in for the Baidu map SDK (a map renderer) — not the real SDK; nothing is drawn.
 * A tapped point of interest; the app only passes it on.
 */
package com.baidu.mapapi.map;

/**
 * Empty, unlike the SDK's class, which carries the point's name and position.
 */
public class MapPoi {
}
