/*
 * Marker type for CustomWebView listeners. It declares no methods.
 */
package com.evdetor.spaceglassbreaker.udp;

public interface OverscrollListener {
}
