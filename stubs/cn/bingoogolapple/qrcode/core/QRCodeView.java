// Stand-in for BGAQRCode's scanner view base, which no registry serves; written from the app's calls.
// There is no camera: the start/stop calls only keep state, and onScanResult feeds decoded text in.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public abstract class QRCodeView extends RelativeLayout {
    protected Delegate mDelegate;
    private boolean cameraStarted, spotting;

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public void startCamera() {
        cameraStarted = true;
    }

    public void startSpotAndShowRect() {
        startCamera();
        spotting = true;
    }

    public void stopCamera() {
        spotting = false;
        cameraStarted = false;
    }

    public void onDestroy() {
        stopCamera();
        mDelegate = null;
    }

    public boolean isCameraStarted() {
        return cameraStarted;
    }

    public boolean isSpotting() {
        return spotting;
    }

    /**
     * Hands decoded text to the delegate as the library does after a successful decode; ignored
     * unless spotting was started (and not stopped since). Tests call it in place of a camera.
     */
    public void onScanResult(String text) {
        if (!spotting || mDelegate == null || text == null) return;
        mDelegate.onScanQRCodeSuccess(text);
    }
}
