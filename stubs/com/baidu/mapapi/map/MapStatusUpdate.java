/*
 * Plain stand-in for the Baidu map SDK's MapStatusUpdate (outside SDK, not the real one): a change
 * of target and / or zoom; an unset part (null / NaN) keeps the current value.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdate {

    final LatLng target;
    final float zoom;

    MapStatusUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
