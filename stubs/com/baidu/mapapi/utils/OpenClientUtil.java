/*
 * Plain stand-in for the Baidu map SDK's OpenClientUtil (outside SDK, not the real one). There is
 * no Baidu map app and no app store on this machine, so asking for the latest app does nothing.
 */
package com.baidu.mapapi.utils;

import android.content.Context;

public final class OpenClientUtil {

    private OpenClientUtil() {
    }

    public static void getLatestBaiduMapApp(Context context) {
    }
}
