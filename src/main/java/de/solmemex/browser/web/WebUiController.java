/*
 * Declares the callbacks a host screen implements to follow one page's state: page start and
 * finish, load progress, title, full-screen custom views and back/forward availability.
 */
package de.solmemex.browser.web;

import android.graphics.Bitmap;
import android.view.View;

import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public interface WebUiController{
    void onPageStarted(WebView view, Bitmap favicon);

    void onPageFinished(String url, String title);

    void onProgressChanged(int newProgress);

    /**
     * OdinWebView passes the URL here when the page title is empty.
     */
    void onReceivedTitle(String title);

    void showCustomView(View view, IX5WebChromeClient.CustomViewCallback callback);

    void hideCustomView();

    void goBackEnable(boolean state);

    void goForwardEnable(boolean state);
}
