/*
 * Plain stand-in for the Baidu panorama SDK's PanoramaRequest (outside SDK, not the real one; there
 * is no street-view service). Whether a point has street view is a setting, the same for every
 * point: Java system property "panorama.available" (default "true").
 */
package com.baidu.lbsapi.panoramaview;

import android.content.Context;

import com.baidu.lbsapi.model.BaiduPanoData;

public final class PanoramaRequest {

    private static final PanoramaRequest INSTANCE = new PanoramaRequest();

    private PanoramaRequest() {
    }

    public static PanoramaRequest getInstance(Context context) {
        return INSTANCE;
    }

    public BaiduPanoData getPanoramaInfoByLatLon(double latitude, double longitude) {
        return new BaiduPanoData(Boolean.parseBoolean(System.getProperty("panorama.available", "true")));
    }
}
