/*
 * Plain stand-in for the Baidu panorama SDK's PanoramaViewListener (outside SDK, not the real one).
 */
package com.baidu.lbsapi.panoramaview;

public interface PanoramaViewListener {

    void onDescriptionLoadEnd(String description);

    void onLoadPanoramaBegin();

    void onLoadPanoramaEnd(String result);

    void onLoadPanoramaError(String error);

    void onMessage(String message, int type);

    void onCustomMarkerClick(String key);

    void onMoveStart();

    void onMoveEnd();
}
