/*
 * Connects the X5 web view's page events to OdinWebView and its UI controller. Page start and
 * finish are forwarded, and finished web pages are saved to history through a short-lived
 * RecordAction. Each history update refreshes the back and forward buttons. Link loading chooses
 * between letting the view load the URL, handing it to OdinWebView.loadUrl, or starting another
 * app.
 */
package de.solmemex.browser.browser;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import de.solmemex.browser.db.Record;
import de.solmemex.browser.db.RecordAction;
import de.solmemex.browser.web.OdinWebView;
import de.solmemex.browser.web.WebUiController;

/**
 * Forwards page start/finish to the OdinWebView, keeps the back/forward buttons in step, records
 * finished pages in the history and lets OdinWebView.loadUrl handle non-web links.
 */
public class OdinWebViewClient extends WebViewClient {
    private final OdinWebView webView;

    public OdinWebViewClient(OdinWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        webView.onPageStart(view, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        String title = view.getTitle();
        webView.onPageFinished(url, title);
        // Only pages that have a title and an http or https URL are saved. Every finish adds a new
        // row, so a reload records the page again.
        if (!TextUtils.isEmpty(title) && url != null && url.startsWith("http")) {
            RecordAction action = new RecordAction(webView.getContext());
            action.open(true);
            action.addHistory(new Record(title, url, System.currentTimeMillis()));
            action.close();
        }
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        super.doUpdateVisitedHistory(view, url, isReload);
        WebUiController controller = webView.getUiController();
        if (controller != null) {
            // Runs after each history change, so the buttons follow whether back and forward are
            // possible.
            controller.goBackEnable(view.canGoBack());
            controller.goForwardEnable(view.canGoForward());
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
            // Returning false lets the web view load the page itself.
            return false;
        }
        if (url.startsWith("mailto:") || url.startsWith("intent://")) {
            webView.loadUrl(url);
            return true;
        }
        // other schemes (tel:, weixin:, market:, ...) go to the app that handles them
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            webView.getContext().startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
        // Returns true even when no app handles the scheme, so the web view never tries to load
        // such a link.
        return true;
    }
}
