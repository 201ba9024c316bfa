/*
 * Plain stand-in for the Baidu map SDK's InfoWindow (outside SDK, not the real one): an image shown
 * above a position (its bottom centre yOffset pixels below the point; negative is higher). The map
 * view draws the shown one and hands taps on it to its click listener.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.RectF;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick();
    }

    private final BitmapDescriptor bitmapDescriptor;
    private final LatLng position;
    private final int yOffset;
    final OnInfoWindowClickListener listener;

    public InfoWindow(BitmapDescriptor bitmapDescriptor, LatLng position, int yOffset, OnInfoWindowClickListener listener) {
        this.bitmapDescriptor = bitmapDescriptor;
        this.position = position;
        this.yOffset = yOffset;
        this.listener = listener;
    }

    public BitmapDescriptor getBitmapDescriptor() {
        return bitmapDescriptor;
    }

    public LatLng getPosition() {
        return position;
    }

    /** Where the window is on screen, or null when it has no image or position. */
    RectF rect(Projection projection, Context context) {
        Bitmap bitmap = bitmapDescriptor == null ? null : bitmapDescriptor.load(context);
        if (bitmap == null || position == null) {
            return null;
        }
        Point s = projection.toScreenLocation(position);
        float left = s.x - bitmap.getWidth() / 2f;
        float bottom = s.y + yOffset;
        return new RectF(left, bottom - bitmap.getHeight(), left + bitmap.getWidth(), bottom);
    }
}
