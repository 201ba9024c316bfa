/*
 * Plain stand-in for the Baidu map SDK's Polyline (outside SDK, not the real one): a line through
 * its points, drawn in its colour and width (dashed when dotted; textures are not drawn).
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class Polyline extends Overlay {

    List<LatLng> points = new ArrayList<>();
    int width;
    int color;
    boolean dottedLine;

    public List<LatLng> getPoints() {
        return points;
    }

    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<>(points);
        changed();
    }

    @Override
    void draw(Canvas canvas, Projection projection, Context context, Paint paint) {
        Path path = new Path();
        boolean first = true;
        for (LatLng point : points) {
            if (point == null) {
                continue;
            }
            Point s = projection.toScreenLocation(point);
            if (first) {
                path.moveTo(s.x, s.y);
            } else {
                path.lineTo(s.x, s.y);
            }
            first = false;
        }
        int w = Math.max(width, 1);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(w);
        paint.setColor(color);
        paint.setPathEffect(dottedLine ? new DashPathEffect(new float[]{w * 2f, w}, 0) : null);
        canvas.drawPath(path, paint);
        paint.setPathEffect(null);
    }
}
