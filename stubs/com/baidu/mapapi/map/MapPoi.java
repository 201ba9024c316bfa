/*
 * Plain stand-in for the Baidu map SDK's MapPoi (outside SDK, not the real one). The stand-in map
 * has no points of interest, so it never hands one to a listener.
 */
package com.baidu.mapapi.map;

public final class MapPoi {

    private MapPoi() {
    }
}
