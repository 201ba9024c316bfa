/*
 * Plain stand-in for the Baidu map SDK's MapView (outside SDK, not the real one; no tiles, no
 * gestures but taps). A FrameLayout that layouts can hold: getMap() gives its BaiduMap, onDraw
 * draws a plain background with the overlays on it, a tap is handed to the map's listeners, and
 * children added with MapViewLayoutParams in mapMode sit at their map position. The lifecycle
 * calls do nothing.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    private final BaiduMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        map = new BaiduMap(this);
    }

    public BaiduMap getMap() {
        return map;
    }

    /** Accepted; the stand-in shows no zoom buttons. */
    public void showZoomControls(boolean show) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        map.draw(canvas, paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        map.sizeChanged();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            map.tap(event.getX(), event.getY());
        }
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!(child.getLayoutParams() instanceof MapViewLayoutParams)) {
                continue;
            }
            MapViewLayoutParams lp = (MapViewLayoutParams) child.getLayoutParams();
            if (lp.layoutMode != MapViewLayoutParams.ELayoutMode.mapMode || lp.position == null) {
                continue;
            }
            Point s = map.getProjection().toScreenLocation(lp.position);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            int x = lp.alignX == MapViewLayoutParams.ALIGN_LEFT ? s.x
                    : lp.alignX == MapViewLayoutParams.ALIGN_RIGHT ? s.x - w : s.x - w / 2;
            int y = lp.alignY == MapViewLayoutParams.ALIGN_TOP ? s.y
                    : lp.alignY == MapViewLayoutParams.ALIGN_BOTTOM ? s.y - h : s.y - h / 2;
            child.layout(x, y, x + w, y + h);
        }
    }

    /** The map status or overlays changed: redraw, and move map-placed children. */
    void mapChanged() {
        postInvalidate();
        if (getChildCount() > 0) {
            post(this::requestLayout);
        }
    }
}
