/*
 * Passes the X5 chrome client's progress, title and full-screen video callbacks on to one
 * OdinWebView. The title is sent together with the view's current URL.
 */
package de.solmemex.browser.browser;

import android.view.View;

import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import de.solmemex.browser.web.OdinWebView;

/**
 * Forwards progress, title and full-screen video events to the OdinWebView.
 */
public class OdinWebChromeClient extends WebChromeClient {
    private final OdinWebView webView;

    public OdinWebChromeClient(OdinWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        webView.onProgressChanged(newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        webView.onReceivedTitle(title, view.getUrl());
    }

    @Override
    public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
        // The base class is not called for custom views. OdinWebView.showCustomView and
        // hideCustomView alone handle entering and leaving full screen.
        webView.showCustomView(view, callback);
    }

    @Override
    public void onHideCustomView() {
        webView.hideCustomView();
    }
}
