package de.solmemex.browser.browser;

import android.view.GestureDetector;
import android.view.MotionEvent;

import de.solmemex.browser.web.OdinWebView;

/**
 * Passes a long press on the page to the web view, which asks for the link under it.
 */
public class OdinGestureListener extends GestureDetector.SimpleOnGestureListener {
    private final OdinWebView webView;

    public OdinGestureListener(OdinWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        webView.onLongPress();
    }
}
