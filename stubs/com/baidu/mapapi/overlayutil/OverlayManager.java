/*
 * Plain stand-in for OverlayManager, the helper class from Baidu's map demo (outside code, not the
 * real one). The app only declares a field of this type, so the stand-in is the bare type bound
 * to a map.
 */
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;

public abstract class OverlayManager {

    protected final BaiduMap baiduMap;

    public OverlayManager(BaiduMap baiduMap) {
        this.baiduMap = baiduMap;
    }
}
