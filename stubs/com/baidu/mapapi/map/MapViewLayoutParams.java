/*
 * Plain stand-in for the Baidu map SDK's MapViewLayoutParams (outside SDK, not the real one): puts
 * a child view of the MapView at a map position (mapMode). align(x, y) names which part of the view
 * sits on the position: ALIGN_LEFT / ALIGN_RIGHT / ALIGN_CENTER_HORIZONTAL for its left edge, right
 * edge or middle, ALIGN_TOP / ALIGN_BOTTOM / ALIGN_CENTER_VERTICAL for its top, bottom or middle.
 */
package com.baidu.mapapi.map;

import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

public final class MapViewLayoutParams extends FrameLayout.LayoutParams {

    public static final int ALIGN_LEFT = 1;
    public static final int ALIGN_RIGHT = 2;
    public static final int ALIGN_CENTER_HORIZONTAL = 4;
    public static final int ALIGN_TOP = 8;
    public static final int ALIGN_BOTTOM = 16;
    public static final int ALIGN_CENTER_VERTICAL = 32;

    public enum ELayoutMode {
        mapMode,
        absoluteMode
    }

    final ELayoutMode layoutMode;
    final LatLng position;
    final int alignX;
    final int alignY;

    private MapViewLayoutParams(Builder b) {
        super(WRAP_CONTENT, WRAP_CONTENT);
        layoutMode = b.layoutMode;
        position = b.position;
        alignX = b.alignX;
        alignY = b.alignY;
    }

    public static final class Builder {
        private ELayoutMode layoutMode = ELayoutMode.absoluteMode;
        private LatLng position;
        private int alignX = ALIGN_CENTER_HORIZONTAL;
        private int alignY = ALIGN_BOTTOM;

        public Builder layoutMode(ELayoutMode layoutMode) {
            this.layoutMode = layoutMode;
            return this;
        }

        public Builder position(LatLng position) {
            this.position = position;
            return this;
        }

        public Builder align(int alignX, int alignY) {
            this.alignX = alignX;
            this.alignY = alignY;
            return this;
        }

        public MapViewLayoutParams build() {
            return new MapViewLayoutParams(this);
        }
    }
}
