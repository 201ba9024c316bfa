/*
 * Plain stand-in for the Baidu map SDK's BaiduMapNavigation (outside SDK, not the real one). No
 * Baidu map app is installed here, so app navigation always fails the way callers catch it; the
 * web navigation fallback has no browser or site to open and does nothing.
 */
package com.baidu.mapapi.navi;

import android.content.Context;

public final class BaiduMapNavigation {

    private BaiduMapNavigation() {
    }

    public static void openBaiduMapNavi(NaviParaOption option, Context context) {
        throw new BaiduMapAppNotSupportNaviException("Baidu map app is not installed");
    }

    public static void openWebBaiduMapNavi(NaviParaOption option, Context context) {
    }
}
