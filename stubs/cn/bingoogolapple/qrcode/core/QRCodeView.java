/*
 * Plain stand-in for BGA QRCode's QRCodeView (outside library, not the real one; a camera is a
 * device and there is none). startSpot() hands the delegate, on the main looper, the decoded text
 * from a setting: Java system property "qrcode.text" (default empty: nothing is handed on).
 * Camera, scan-frame and flashlight calls are accepted and do nothing.
 */
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class QRCodeView extends FrameLayout {

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onScanQRCodeOpenCameraError();
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Delegate delegate;
    private boolean spotting;

    public QRCodeView(Context context) {
        super(context);
    }

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void startCamera() {
    }

    public void showScanRect() {
    }

    public void startSpot() {
        spotting = true;
        final String text = System.getProperty("qrcode.text", "");
        if (!text.isEmpty()) {
            mainHandler.post(() -> {
                if (spotting && delegate != null) {
                    spotting = false;
                    delegate.onScanQRCodeSuccess(text);
                }
            });
        }
    }

    public void stopCamera() {
        spotting = false;
    }

    public void openFlashlight() {
    }

    public void closeFlashlight() {
    }

    public void onDestroy() {
        stopCamera();
        delegate = null;
    }
}
