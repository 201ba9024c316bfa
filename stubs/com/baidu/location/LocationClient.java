/*
 * Plain stand-in for the Baidu location SDK's LocationClient (outside SDK, not the real one; there
 * is no GPS device). start() reports one fix to the registered listeners on the main looper. The
 * position is a setting: Java system properties "location.lat" / "location.lon" (degrees, in the
 * map's bd09ll frame; default 22.54, 114.06) and "location.radius" (metres, default 10).
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LocationClient {

    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        mainHandler.post(this::report);
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    private void report() {
        if (!started) {
            return;
        }
        BDLocation location = new BDLocation(
                Double.parseDouble(System.getProperty("location.lat", "22.54")),
                Double.parseDouble(System.getProperty("location.lon", "114.06")),
                Float.parseFloat(System.getProperty("location.radius", "10")));
        for (BDLocationListener listener : listeners) {
            listener.onReceiveLocation(location);
        }
    }
}
