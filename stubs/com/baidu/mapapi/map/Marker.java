/*
 * Plain stand-in for the Baidu map SDK's Marker (outside SDK, not the real one): an icon at a
 * position, turned counter-clockwise by rotate degrees, placed by its anchor (default: bottom
 * centre). The map view draws it and hands taps on it to the marker click listener.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {

    /** Smallest tappable size in pixels. */
    private static final int MIN_SIZE = 24;

    LatLng position;
    BitmapDescriptor icon;
    float rotate;
    float anchorX = 0.5f;
    float anchorY = 1.0f;

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        changed();
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        changed();
    }

    public float getRotate() {
        return rotate;
    }

    public void setRotate(float rotate) {
        this.rotate = rotate;
        changed();
    }

    public void setAnchor(float anchorX, float anchorY) {
        this.anchorX = anchorX;
        this.anchorY = anchorY;
        changed();
    }

    /** Draws this marker above the others of the same zIndex. */
    public void setToTop() {
        if (map != null) {
            map.moveToTop(this);
        }
    }

    private RectF box(Projection projection, Bitmap bitmap) {
        Point s = projection.toScreenLocation(position);
        int w = bitmap != null ? Math.max(bitmap.getWidth(), MIN_SIZE) : MIN_SIZE;
        int h = bitmap != null ? Math.max(bitmap.getHeight(), MIN_SIZE) : MIN_SIZE;
        float left = s.x - anchorX * w;
        float top = s.y - anchorY * h;
        return new RectF(left, top, left + w, top + h);
    }

    boolean hit(float x, float y, Projection projection, Context context) {
        return position != null && box(projection, icon == null ? null : icon.load(context)).contains(x, y);
    }

    @Override
    void draw(Canvas canvas, Projection projection, Context context, Paint paint) {
        if (position == null) {
            return;
        }
        Point s = projection.toScreenLocation(position);
        Bitmap bitmap = icon == null ? null : icon.load(context);
        RectF box = box(projection, bitmap);
        canvas.save();
        canvas.rotate(-rotate, s.x, s.y);
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, s.x - anchorX * bitmap.getWidth(), s.y - anchorY * bitmap.getHeight(), null);
        } else {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFFE53935);
            canvas.drawCircle(box.centerX(), box.centerY(), MIN_SIZE / 2f, paint);
        }
        canvas.restore();
    }
}
