/*
 * Shows a web page in the X5 web view. The page address comes from the "url" extra after it passes
 * through ApiBuilder.route, and the screen title comes from the "title" extra. The WebViewClient
 * keeps every link inside this view. It exposes the AppJsInterface bridge as "app" only while the
 * target host matches the host of the routed start address. onDestroy clears history and cache
 * before destroying the view.
 */
package de.solmemex.browser.activitys.center;

import android.net.Uri;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import de.solmemex.browser.R;
import de.solmemex.browser.activitys.BaseActivity;
import de.solmemex.browser.js.AppJsInterface;
import de.solmemex.browser.web.X5WebView;

public class GameActivity extends BaseActivity{

    public X5WebView mWebView;

    @Override
    @JavascriptInterface
    protected void initView() {
        WebView.setWebContentsDebuggingEnabled(true);
        mWebView = findViewById(R.id.webView);

        mWebView.setWebViewClient(new WebViewClient(){
            /**
             * 防止加载网页时调起系统浏览器
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // When a link goes to any other host, the "app" bridge is removed; going back to
                // the start host adds it again with a new AppJsInterface.
                if (isTrustedUrl(url)) {
                    view.addJavascriptInterface(new AppJsInterface(GameActivity.this),"app");
                } else {
                    view.removeJavascriptInterface("app");
                }
                view.loadUrl(url);
                // Returning true after loadUrl tells the view that this code has handled the link,
                // so no other app is asked to open it.
                return true;
            }
        });

        // The first page gets the bridge here, because the host check runs only on later
        // navigations that go through shouldOverrideUrlLoading.
        mWebView.addJavascriptInterface(new AppJsInterface(this),"app");
        mWebView.loadUrl(de.solmemex.browser.api.net.base.ApiBuilder.route(getIntent().getStringExtra("url")));
    }

    private boolean isTrustedUrl(String url) {
        // The check needs exact host equality, so a different subdomain returns false. A URL with
        // no host yields null and also returns false.
        String host = Uri.parse(url).getHost();
        return host != null && host.equals(Uri.parse(de.solmemex.browser.api.net.base.ApiBuilder.route(getIntent().getStringExtra("url"))).getHost());
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_game;
    }

    @Override
    protected void loadData() {
        setTitleText(getIntent().getStringExtra("title"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Returns early if initView never assigned the view.
        if (mWebView == null) return;
        mWebView.clearHistory();
        mWebView.clearCache(true);
        mWebView.destroy();
    }
}
