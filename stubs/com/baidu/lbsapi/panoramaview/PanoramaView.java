/*
 * Plain stand-in for the Baidu panorama SDK's PanoramaView (outside SDK, not the real one; no
 * street imagery). Keeps the display settings the app sets; setPanorama(lon, lat) asks
 * PanoramaRequest whether the point has street view and tells the listener: load begin, then load
 * end (the view turns a plain sky blue) or load error (plain grey). Lifecycle calls do nothing.
 */
package com.baidu.lbsapi.panoramaview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PanoramaView extends FrameLayout {

    public enum ImageDefinition {
        ImageDefinitionLow,
        ImageDefinitionMiddle,
        ImageDefinitionHigh
    }

    private float panoramaPitch;
    private ImageDefinition panoramaImageLevel = ImageDefinition.ImageDefinitionMiddle;
    private boolean showTopoLink;
    private int panoramaZoomLevel;
    private PanoramaViewListener listener;

    public PanoramaView(Context context) {
        this(context, null);
    }

    public PanoramaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getPanoramaPitch() {
        return panoramaPitch;
    }

    public void setPanoramaPitch(float panoramaPitch) {
        this.panoramaPitch = panoramaPitch;
    }

    public ImageDefinition getPanoramaImageLevel() {
        return panoramaImageLevel;
    }

    public void setPanoramaImageLevel(ImageDefinition panoramaImageLevel) {
        this.panoramaImageLevel = panoramaImageLevel;
    }

    public boolean getShowTopoLink() {
        return showTopoLink;
    }

    public void setShowTopoLink(boolean showTopoLink) {
        this.showTopoLink = showTopoLink;
    }

    public int getPanoramaZoomLevel() {
        return panoramaZoomLevel;
    }

    public void setPanoramaZoomLevel(int panoramaZoomLevel) {
        this.panoramaZoomLevel = panoramaZoomLevel;
    }

    public void setPanoramaViewListener(PanoramaViewListener listener) {
        this.listener = listener;
    }

    public void setPanorama(double longitude, double latitude) {
        PanoramaViewListener l = listener;
        if (l != null) {
            l.onLoadPanoramaBegin();
        }
        if (PanoramaRequest.getInstance(getContext()).getPanoramaInfoByLatLon(latitude, longitude).hasStreetPano()) {
            setBackgroundColor(0xFF87CEEB);
            if (l != null) {
                l.onLoadPanoramaEnd("{\"lat\":" + latitude + ",\"lon\":" + longitude + "}");
            }
        } else {
            setBackgroundColor(0xFF9E9E9E);
            if (l != null) {
                l.onLoadPanoramaError("no street view at " + latitude + "," + longitude);
            }
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void destroy() {
    }
}
