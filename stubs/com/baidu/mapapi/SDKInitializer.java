/*
 * Plain stand-in for the Baidu map SDK's SDKInitializer (the outside SDK is not on this machine;
 * this is not the real one). There is no engine to start: both calls are accepted and do nothing.
 */
package com.baidu.mapapi;

import android.content.Context;

public final class SDKInitializer {

    private SDKInitializer() {
    }

    public static void initialize(Context context) {
    }

    public static void setCoordType(CoordType coordType) {
    }
}
