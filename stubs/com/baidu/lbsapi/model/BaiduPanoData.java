/*
 * Plain stand-in for the Baidu panorama SDK's BaiduPanoData (outside SDK, not the real one): the
 * answer to "is there street view here".
 */
package com.baidu.lbsapi.model;

public final class BaiduPanoData {

    private final boolean hasStreetPano;

    public BaiduPanoData(boolean hasStreetPano) {
        this.hasStreetPano = hasStreetPano;
    }

    public boolean hasStreetPano() {
        return hasStreetPano;
    }
}
