/*
 * Plain stand-in for the Baidu map SDK's BaiduMap (outside SDK, not the real one; no map tiles).
 * Keeps what the app puts on the map - overlays, the shown info window, the map status, map type
 * and traffic flag - and hands them back through its getters (getOverlays and getInfoWindow are the
 * stand-in's own, so tests can see what is on the map); my-location data is drawn as a dot. Status changes
 * (setMapStatus / animateMapStatus, applied at once) call the status listener's start, change and
 * finish; taps on the MapView reach the info window, marker click and map click listeners.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.DisplayMetrics;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BaiduMap {

    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    private static final float MIN_ZOOM = 3f;
    private static final float MAX_ZOOM = 21f;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }

    public interface OnMapStatusChangeListener {
        int REASON_GESTURE = 1;
        int REASON_API_ANIMATION = 2;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    private final MapView view;
    private final List<Overlay> overlays = new CopyOnWriteArrayList<>();
    private volatile InfoWindow infoWindow;
    private volatile MapStatus status;
    private int mapType = MAP_TYPE_NORMAL;
    private boolean trafficEnabled;
    private boolean myLocationEnabled;
    private MyLocationData locationData;
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;
    private OnMapStatusChangeListener mapStatusChangeListener;

    BaiduMap(MapView view) {
        this.view = view;
        this.status = withBound(new LatLng(39.915, 116.404), 12f);
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        overlay.map = this;
        overlays.add(overlay);
        refresh();
        return overlay;
    }

    /** The overlays on the map, in draw order (stand-in's own getter). */
    public List<Overlay> getOverlays() {
        List<Overlay> sorted = new ArrayList<>(overlays);
        Collections.sort(sorted, (a, b) -> Integer.compare(a.zIndex, b.zIndex));
        return sorted;
    }

    public void clear() {
        overlays.clear();
        infoWindow = null;
        refresh();
    }

    public void showInfoWindow(InfoWindow infoWindow) {
        this.infoWindow = infoWindow;
        refresh();
    }

    public void hideInfoWindow() {
        infoWindow = null;
        refresh();
    }

    /** The info window shown, or null (stand-in's own getter). */
    public InfoWindow getInfoWindow() {
        return infoWindow;
    }

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
        refresh();
    }

    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    public void setTrafficEnabled(boolean trafficEnabled) {
        this.trafficEnabled = trafficEnabled;
        refresh();
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationEnabled(boolean myLocationEnabled) {
        this.myLocationEnabled = myLocationEnabled;
        refresh();
    }

    public void setMyLocationData(MyLocationData locationData) {
        this.locationData = locationData;
        refresh();
    }

    /** The stand-in draws the location plainly: the configuration changes nothing. */
    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public void setMapStatus(MapStatusUpdate update) {
        apply(update);
    }

    public void animateMapStatus(MapStatusUpdate update) {
        apply(update);
    }

    public Projection getProjection() {
        int[] size = viewSize();
        return new Projection(status.target, status.zoom, size[0], size[1]);
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        this.mapClickListener = listener;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        this.mapStatusChangeListener = listener;
    }

    private void apply(MapStatusUpdate update) {
        MapStatus old = status;
        LatLng target = update.target != null ? update.target : old.target;
        float zoom = Float.isNaN(update.zoom) ? old.zoom : Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, update.zoom));
        status = withBound(target, zoom);
        view.mapChanged();
        OnMapStatusChangeListener listener = mapStatusChangeListener;
        if (listener != null) {
            listener.onMapStatusChangeStart(old, OnMapStatusChangeListener.REASON_DEVELOPER_ANIMATION);
            listener.onMapStatusChange(status);
            listener.onMapStatusChangeFinish(status);
        }
    }

    /** The visible area for a target and zoom, from the view size (screen size before layout). */
    private MapStatus withBound(LatLng target, float zoom) {
        int[] size = viewSize();
        Projection projection = new Projection(target, zoom, size[0], size[1]);
        LatLngBounds bound = new LatLngBounds.Builder()
                .include(projection.fromScreenLocation(new Point(0, 0)))
                .include(projection.fromScreenLocation(new Point(size[0], size[1])))
                .build();
        return new MapStatus(target, zoom, bound);
    }

    private int[] viewSize() {
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            return new int[]{view.getWidth(), view.getHeight()};
        }
        DisplayMetrics dm = view.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    void sizeChanged() {
        status = withBound(status.target, status.zoom);
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
        refresh();
    }

    void moveToTop(Overlay overlay) {
        if (overlays.remove(overlay)) {
            overlays.add(overlay);
            refresh();
        }
    }

    void refresh() {
        view.postInvalidate();
    }

    /** A tap on the map view at (x, y): info window first, then the top-most marker, else the map. */
    void tap(float x, float y) {
        Projection projection = getProjection();
        Context context = view.getContext();
        InfoWindow window = infoWindow;
        RectF windowRect = window == null ? null : window.rect(projection, context);
        if (windowRect != null && windowRect.contains(x, y)) {
            if (window.listener != null) {
                window.listener.onInfoWindowClick();
            }
            return;
        }
        List<Overlay> sorted = getOverlays();
        for (int i = sorted.size() - 1; i >= 0; i--) {
            Overlay overlay = sorted.get(i);
            if (overlay instanceof Marker && overlay.visible && ((Marker) overlay).hit(x, y, projection, context)) {
                if (markerClickListener != null) {
                    markerClickListener.onMarkerClick((Marker) overlay);
                }
                return;
            }
        }
        if (mapClickListener != null) {
            mapClickListener.onMapClick(projection.fromScreenLocation(new Point((int) x, (int) y)));
        }
    }

    void draw(Canvas canvas, Paint paint) {
        canvas.drawColor(mapType == MAP_TYPE_SATELLITE ? 0xFF35523D : 0xFFF0EDE5);
        Projection projection = getProjection();
        Context context = view.getContext();
        for (Overlay overlay : getOverlays()) {
            if (overlay.visible) {
                overlay.draw(canvas, projection, context, paint);
            }
        }
        MyLocationData location = locationData;
        // Only the fix's latitude and longitude are used here, drawn as a fixed 10-pixel blue dot;
        // the accuracy is not drawn, unlike the SDK, which draws an accuracy circle around its
        // location icon.
        if (myLocationEnabled && location != null) {
            Point s = projection.toScreenLocation(new LatLng(location.latitude, location.longitude));
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFF1E88E5);
            canvas.drawCircle(s.x, s.y, 10, paint);
        }
        InfoWindow window = infoWindow;
        RectF windowRect = window == null ? null : window.rect(projection, context);
        if (windowRect != null) {
            canvas.drawBitmap(window.getBitmapDescriptor().load(context), windowRect.left, windowRect.top, null);
        }
    }
}
