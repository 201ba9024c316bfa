/*
 * Plain stand-in for the Baidu location SDK's BDLocation (outside SDK, not the real one): one
 * position fix as the LocationClient stand-in reports it.
 */
package com.baidu.location;

public final class BDLocation {

    private final double latitude;
    private final double longitude;
    private final float radius;

    BDLocation(double latitude, double longitude, float radius) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Accuracy radius in metres. */
    public float getRadius() {
        return radius;
    }
}
