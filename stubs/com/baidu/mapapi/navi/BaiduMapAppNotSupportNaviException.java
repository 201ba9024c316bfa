/*
 * Plain stand-in for the Baidu map SDK's BaiduMapAppNotSupportNaviException (outside SDK, not the
 * real one): thrown when no Baidu map app can take the navigation request.
 */
package com.baidu.mapapi.navi;

public class BaiduMapAppNotSupportNaviException extends RuntimeException {

    public BaiduMapAppNotSupportNaviException(String message) {
        super(message);
    }
}
