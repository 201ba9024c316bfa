/*
 * Plain stand-in for the Baidu map SDK's LatLng (outside SDK, not the real one): an immutable
 * latitude / longitude pair in degrees. Serializable, because the app keeps it inside
 * Serializable beans that travel in Bundles.
 */
package com.baidu.mapapi.model;

import java.io.Serializable;

public final class LatLng implements Serializable {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "latitude: " + latitude + ", longitude: " + longitude;
    }
}
