package de.solmemex.browser.utils;

import android.graphics.Bitmap;

import com.google.zxing.WriterException;

/**
 * Share-poster helpers of the older invite screen; the work is QrCodeUtil's.
 */
public class BitmapUtils {

    public static Bitmap createQrCode(String content, int width, int height) throws WriterException {
        return QrCodeUtil.createCode(content, width, height);
    }

    /** Draws top onto background (which must be mutable) at position {left, top}. */
    public static Bitmap mergeBitmap(Bitmap background, Bitmap top, int[] position) {
        return QrCodeUtil.compositeShareImage(background, top, position);
    }
}
