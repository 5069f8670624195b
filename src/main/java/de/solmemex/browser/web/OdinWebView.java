/*
 * Wraps the X5 WebView as one browser page that builds its own page client, chrome client,
 * download listener, gesture detector and long-press handler in the constructor, each given this
 * view or its context, before it installs them and applies the web settings. Page events reach the
 * forwarding methods from onPageStart to hideCustomView, which pass them to the attached
 * WebUiController only while the view is in the foreground and a controller is set. loadUrl sorts
 * each requested address: empty input opens a search-engine homepage, text without a scheme goes
 * through BrowserUnit.queryWrapper, mailto and intent addresses start activities, and the rest
 * load with a Do Not Track header.
 */
package de.solmemex.browser.web;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.MailTo;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.View;

import com.orhanobut.logger.Logger;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import de.solmemex.browser.R;
import de.solmemex.browser.browser.OdinClickHandler;
import de.solmemex.browser.browser.OdinDownloadListener;
import de.solmemex.browser.browser.OdinGestureListener;
import de.solmemex.browser.browser.OdinWebChromeClient;
import de.solmemex.browser.browser.OdinWebViewClient;
import de.solmemex.browser.units.BrowserUnit;
import de.solmemex.browser.units.IntentUnit;

import java.net.URISyntaxException;
import java.util.HashMap;

public class OdinWebView extends WebView {

    /**
     * Reports vertical positions only: onScrollChanged drops the horizontal values before calling
     * it.
     */
    public interface OnScrollChangeListener {
        void onScrollChange(int scrollY, int oldScrollY);
    }

    private Context context;
    private GestureDetector gestureDetector;
    private OdinWebViewClient webViewClient;
    private WebUiController uiController;
    private OdinWebChromeClient webChromeClient;
    private OdinDownloadListener downloadListener;
    private OdinClickHandler clickHandler;
    /**
     * Gates every forwarding method below; set to true in the constructor and not reassigned
     * anywhere in this class.
     */
    private boolean foreground;
    private OnScrollChangeListener onScrollChangeListener;
    private SharedPreferences sp;

    public OdinWebView(Context context) {
        this(context, null);
    }

    /**
     * Order matters here: the helper objects must exist before initWebView installs them, and the
     * settings are applied last.
     */
    public OdinWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        webViewClient = new OdinWebViewClient(this);
        webChromeClient = new OdinWebChromeClient(this);
        downloadListener = new OdinDownloadListener(context);
        clickHandler = new OdinClickHandler(this);
        gestureDetector = new GestureDetector(context, new OdinGestureListener(this));
        foreground = true;
        getView().setClickable(true);
        initWebView();
        initWebSettings();
    }

    @Override
    protected void onScrollChanged(int leftX, int topY, int oldLeftX, int oldTopY) {
        super.onScrollChanged(leftX, topY, oldLeftX, oldTopY);
        if (onScrollChangeListener != null) {
            onScrollChangeListener.onScrollChange(topY, oldTopY);
        }
    }

    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        this.onScrollChangeListener = listener;
    }

    public boolean isForeground() {
        return foreground;
    }

    public void setUiController(WebUiController uiController) {
        this.uiController = uiController;
    }

    public WebUiController getUiController() {
        return uiController;
    }

    private synchronized void initWebView() {
        // Remote debugging of page content is on only when the app is built debuggable, which is
        // read from the FLAG_DEBUGGABLE bit of the application flags.
        setWebContentsDebuggingEnabled((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        this.setDrawingCacheEnabled(true);
        this.setWebViewClient(webViewClient);
        this.setWebChromeClient(webChromeClient);
        this.setDownloadListener(downloadListener);
        // Touches go to the gesture detector, but returning false leaves each event unconsumed, so
        // the view still scrolls, zooms and handles clicks.
        this.setOnTouchListener((v, event) -> {
            gestureDetector.onTouchEvent(event);
            return false;
        });
        // The sync manager has to be created before getInstance can return it.
        CookieSyncManager.createInstance(context);
        CookieSyncManager.getInstance().sync();
    }

    private synchronized void initWebSettings() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setSupportMultipleWindows(true);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // Pages load without the cache even though the app cache above is enabled with an
        // unlimited size.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setTextZoom(100);
    }

    @Override
    public synchronized void loadUrl(String url) {
        // Null or empty input opens the homepage of the stored search engine, and index 0 is used
        // when nothing is stored.
        if (TextUtils.isEmpty(url)) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            int searchEngine= sharedPreferences.getInt(context.getString(R.string.sp_search_engine), 0);
            switch (searchEngine) {
                case 0:
                    url = "https://m.baidu.com";
                    break;
                case 1:
                    url = "http://www.bing.com/";
                    break;
                case 2:
                    url = "https://www.google.com/";
                    break;
            }
        }
        if (!url.contains("://")) {
            url = BrowserUnit.queryWrapper(context, url.trim());
        }
        // A mail link opens an email activity and reloads the current page instead of navigating.
        if (url.startsWith("mailto:")){
            Intent intentMail = IntentUnit.getEmailIntent(MailTo.parse(url));
            context.startActivity(intentMail);
            this.reload();
            return;
        }
        // Parses the link into an Intent and starts it. Adding BROWSABLE and clearing the
        // component and selector limits it to activities that accept browsable intents, not a
        // named target. A parse error or a missing activity is only logged, and the page does not
        // navigate in either case.
        if (url.startsWith("intent://")) {
            try {
                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                context.startActivity(intent);
            } catch (URISyntaxException | ActivityNotFoundException e){
                Logger.w("Error parsing URL");
            }
            return;
        }
        // Do Not Track request header
        HashMap<String, String> requestHeaders = new HashMap<>(16);
        requestHeaders.put("DNT", "1");
        // Each remaining URL passes through ApiBuilder.route before it loads with the header map.
        super.loadUrl(de.solmemex.browser.api.net.base.ApiBuilder.route(url), requestHeaders);
    }

    public synchronized void onPageStart(WebView view, Bitmap favicon) {
        // Events are dropped while the view is in the background or has no controller; the
        // forwarding methods below apply the same check.
        if (foreground && uiController != null) {
            uiController.onPageStarted(view, favicon);
        }
    }

    public synchronized void onPageFinished(String url, String title) {
        if (foreground && uiController != null) {
            uiController.onPageFinished(url, title);
        }
    }

    public synchronized void onProgressChanged(int newProgress) {
        if (foreground && uiController != null) {
            uiController.onProgressChanged(newProgress);
        }
    }

    public synchronized void onReceivedTitle(String title, String url) {
        if (foreground && uiController != null) {
            uiController.onReceivedTitle(TextUtils.isEmpty(title) ? url : title);
        }
    }

    public synchronized void showCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
        if (foreground && uiController != null) {
            uiController.showCustomView(view, callback);
        }
    }

    public synchronized void hideCustomView() {
        if (foreground && uiController != null) {
            uiController.hideCustomView();
        }
    }

    @Override
    public synchronized void destroy() {
        // Stops loading and clears history, child views and the drawing cache before super.destroy
        // releases the view.
        stopLoading();
        clearHistory();
        removeAllViews();
        destroyDrawingCache();
        super.destroy();
    }

    public boolean isLoadFinish() {
        // Progress runs from 0 to 100, so only 100 counts as finished.
        return getProgress() >= 100;
    }

    public void onLongPress() {
        // Targeting the message at clickHandler makes requestFocusNodeHref send the pressed link's
        // details to it.
        Message msg = clickHandler.obtainMessage();
        if (msg != null) {
            msg.setTarget(clickHandler);
        }
        requestFocusNodeHref(msg);
    }

    private boolean prepareRecord() {
        String title = getTitle();
        String url = getUrl();
        if (title == null || title.isEmpty()) return false;
        if (url == null || url.isEmpty()) return false;
        if (url.startsWith("about:")) return false;
        if (url.startsWith("mailto:")) return false;
        if (url.startsWith("intent://")) return false;
        return true;
    }

}
