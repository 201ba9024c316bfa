// A small replacement for jrxbus2's RxBus2 event bus, written for this project from its callers; not the
// library itself. register finds the object's @Subscribe methods by reflection; post(code, obj) calls
// each registered method with that code whose parameter type fits obj, on the main thread.
package com.ttsea.jrxbus2;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class RxBus2 {
    private static final String TAG = "RxBus2";
    private static volatile RxBus2 instance;

    private final List<Subscription> subscriptions = new ArrayList<>();
    private Handler mainHandler;
    private boolean debug;

    public static RxBus2 getInstance() {
        if (instance == null) {
            synchronized (RxBus2.class) {
                if (instance == null) instance = new RxBus2();
            }
        }
        return instance;
    }

    public void debugMode(boolean debug) {
        this.debug = debug;
    }

    /** Registers every @Subscribe method of obj and of its superclasses; registering twice changes nothing. */
    public void register(Object obj) {
        synchronized (subscriptions) {
            for (Subscription s : subscriptions) {
                if (s.target == obj) return;
            }
            for (Class<?> c = obj.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                if (c.getName().startsWith("android.") || c.getName().startsWith("java.")) break;
                for (Method m : c.getDeclaredMethods()) {
                    Subscribe sub = m.getAnnotation(Subscribe.class);
                    if (sub == null || m.getParameterTypes().length != 1) continue;
                    m.setAccessible(true);
                    subscriptions.add(new Subscription(obj, m, sub.code()));
                }
            }
        }
        if (debug) Log.d(TAG, "register " + obj.getClass().getName());
    }

    public void unRegister(Object obj) {
        synchronized (subscriptions) {
            for (int i = subscriptions.size() - 1; i >= 0; i--) {
                if (subscriptions.get(i).target == obj) subscriptions.remove(i);
            }
        }
        if (debug) Log.d(TAG, "unRegister " + obj.getClass().getName());
    }

    /** Delivers obj to the methods subscribed to this code whose parameter accepts it. */
    public void post(int code, Object obj) {
        final List<Subscription> matched = new ArrayList<>();
        synchronized (subscriptions) {
            for (Subscription s : subscriptions) {
                if (s.code == code && s.accepts(obj)) matched.add(s);
            }
        }
        if (debug) Log.d(TAG, "post code=" + code + " to " + matched.size() + " subscriber(s)");
        if (matched.isEmpty()) return;
        Runnable deliver = () -> {
            for (Subscription s : matched) s.invoke(obj);
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver.run();
        } else {
            if (mainHandler == null) mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(deliver);
        }
    }

    private static final class Subscription {
        final Object target;
        final Method method;
        final int code;

        Subscription(Object target, Method method, int code) {
            this.target = target;
            this.method = method;
            this.code = code;
        }

        boolean accepts(Object obj) {
            Class<?> type = boxed(method.getParameterTypes()[0]);
            return obj != null && type.isInstance(obj);
        }

        void invoke(Object obj) {
            try {
                method.invoke(target, obj);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) throw (RuntimeException) cause;
                if (cause instanceof Error) throw (Error) cause;
                throw new RuntimeException(cause);
            }
        }

        private static Class<?> boxed(Class<?> type) {
            if (!type.isPrimitive()) return type;
            if (type == int.class) return Integer.class;
            if (type == long.class) return Long.class;
            if (type == boolean.class) return Boolean.class;
            if (type == double.class) return Double.class;
            if (type == float.class) return Float.class;
            if (type == short.class) return Short.class;
            if (type == byte.class) return Byte.class;
            return Character.class;
        }
    }
}
