/*
 * Shows a web page in an X5 web view, taken from the "url" extra, with an optional title bar whose
 * text is chosen by the "flag" extra. Every navigation passes through the client's
 * shouldOverrideUrlLoading. WeChat pay links are handed to another app. Other links are reloaded
 * with the shared header map, and the "app" and "pay" JavaScript bridges are attached only while
 * the target host matches the launch URL's host. The "app" bridge reports payment requests back to
 * this activity, which opens the matching payment screen, and the static start methods build the
 * launching intent for each page type.
 */
package de.solmemex.browser.activitys;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import de.solmemex.browser.R;
import de.solmemex.browser.activitys.order.OdinPayActivity;
import de.solmemex.browser.activitys.order.WechartPayActivity;
import de.solmemex.browser.api.net.vo.PayParam;
import de.solmemex.browser.base.BaseOdinActivity;
import de.solmemex.browser.base.BasePresenter;
import de.solmemex.browser.iview.IBaseView;
import de.solmemex.browser.js.AppJs;
import de.solmemex.browser.js.PayJs;
import de.solmemex.browser.utils.ViewUtil;
import de.solmemex.browser.web.OdinWebView;

import java.util.HashMap;
import java.util.Map;

public class H5Activity extends BaseOdinActivity implements AppJs.OnMallPayListener {
  /**
   * Bridge exposed to page scripts as "app". It is created in initView with this activity as its
   * mall payment listener, so onOdinPay and onWechatPay are reached through it.
   */
  private AppJs appJs;
  private OdinWebView mX5WebView;

  @Override
  public boolean showBindEth() {
    return false;
  }

  @Override
  protected int getLayout() {
    return R.layout.activity_h5;
  }

  /**
   * True only when the launching intent sets "isUseTitle". The static starters here set it for
   * every page except the mall, so the mall page opens without a title bar.
   */
  protected boolean isHasTitle() {
    return getIntent().getBooleanExtra("isUseTitle", false);
  }

  @Override
  protected BasePresenter createPresenter() {
    return null;
  }

  @Override
  protected IBaseView createView() {
    return null;
  }

  @SuppressLint("JavascriptInterface")
  @Override
  protected void initView() {
    if (isHasTitle()) {
      findViewById(R.id.h5Title).setVisibility(View.VISIBLE);
      initToolbar((Toolbar) findViewById(R.id.mToolbar), null);
    }
    appJs = new AppJs(this);
    appJs.setMallPayListener(this);
    mX5WebView = findViewById(R.id.x5WebView);
    // Header map sent with the first load and with every reload made in shouldOverrideUrlLoading,
    // so each page request carries the same Referer.
    Map<String, String> extraHeaders = new HashMap<>(16);
    extraHeaders.put("Referer", "http://pay.shop.example");
    mX5WebView.setWebViewClient(new WebViewClient() {
      @Override
      public boolean shouldOverrideUrlLoading(WebView webView, String s) {
        // WeChat pay links are never loaded in the web view. They go to an ACTION_VIEW intent when
        // WeChat is installed; otherwise a toast says it is missing. Returning true in either case
        // stops the web view from handling them.
        if (s.startsWith("weixin://wap/pay?")) {
          if (ViewUtil.isInstalledWX(mContext)) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(s));
            startActivity(intent);
          } else {
            showShortToast("您还没有安装微信");
          }
          return true;
        }
        // Bridges are bound again on each navigation, by host. For a launch URL on host H, a link
        // to any path on H gets "app" and "pay", while a link to another host, or one with no
        // host, has both removed before loading.
        if (isTrustedUrl(s)) {
          webView.addJavascriptInterface(appJs, "app");
          // Each matching navigation gets a new PayJs whose callback finishes this activity.
          webView.addJavascriptInterface(new PayJs(() -> finish()), "pay");
        } else {
          webView.removeJavascriptInterface("app");
          webView.removeJavascriptInterface("pay");
        }
        // Returning true means the web view does not load the link itself; loading it here is what
        // attaches the extra headers to the navigation.
        webView.loadUrl(s, extraHeaders);
        return true;
      }
    });
    mX5WebView.setWebChromeClient(new WebChromeClient() {
      @Override
      public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return super.onJsAlert(view, url, message, result);
      }
    });
    // The initial page gets only the "app" bridge; "pay" is first added when a later navigation
    // passes the host check.
    mX5WebView.addJavascriptInterface(appJs, "app");
    mX5WebView.loadUrl(getIntent().getStringExtra("url"), extraHeaders);
  }

  /**
   * Compares the link's host with the launch URL's host by exact string equality, so a subdomain
   * of the launch host does not match, and a link without a host returns false.
   */
  private boolean isTrustedUrl(String url) {
    String host = Uri.parse(url).getHost();
    return host != null && host.equals(Uri.parse(getIntent().getStringExtra("url")).getHost());
  }

  @Override
  protected void initData() {
    if (isHasTitle()) {
      // Flag values: 0 about, 1 purchase notes, 2 licence, 3 the caller's "title" extra, 4 mining
      // agreement, 5 preview, 6 exchange, 7 a fixed pool title. A missing flag reads as 0, and any
      // other value leaves the title text unchanged.
      switch (getIntent().getIntExtra("flag", 0)) {
        case 0:
          ((TextView) findViewById(R.id.mTextTitle)).setText(R.string.about_odin);
          break;
        case 1:
          ((TextView) findViewById(R.id.mTextTitle)).setText(R.string.purchase_notes);
          break;
        case 2:
          ((TextView) findViewById(R.id.mTextTitle)).setText(R.string.licence_turns_right);
          break;
        case 3:
          ((TextView) findViewById(R.id.mTextTitle)).setText(getIntent().getStringExtra("title"));
          break;
        case 4:
          ((TextView) findViewById(R.id.mTextTitle)).setText(R.string.mining_agreement);
          break;
        case 5:
          ((TextView) findViewById(R.id.mTextTitle)).setText(R.string.preview);
          break;
        case 6:
          ((TextView) findViewById(R.id.mTextTitle)).setText(R.string.app_exchange);
          break;
        case 7:
          ((TextView) findViewById(R.id.mTextTitle)).setText("我的矿池");
          break;
        default:
          break;
      }
    }
  }

  @Override
  public void onOdinPay(String tradeNo, String amount) {
    Intent intent = new Intent(mContext, OdinPayActivity.class);
    intent.putExtra("trandeNo", tradeNo);
    intent.putExtra("amount", amount);
    startActivityForResult(intent, 1417);
  }

  @Override
  public void onWechatPay(PayParam param) {
    Intent intent = new Intent(mContext, WechartPayActivity.class);
    intent.putExtra("payParam", param);
    startActivity(intent);
  }

  @Override
  public void onBackPressed() {
    if (mX5WebView.canGoBack()) {
      mX5WebView.goBack();
    } else {
      super.onBackPressed();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The null check covers teardown before initView has assigned the view.
    if (mX5WebView != null) {
      mX5WebView.destroy();
    }
  }

  /**
   * Opens the mall page without the title bar, since neither "isUseTitle" nor "flag" is set and
   * both fall back to their defaults.
   */
  public static void startMallActivity(Context context) {
    Intent intent = new Intent(context, H5Activity.class);
    intent.putExtra("url", "https://mall.shop.example/");
    context.startActivity(intent);
  }

  /**
   * 试玩 游戏startActivity方法
   *
   * @param context Context
   * @param url 链接
   */
  public static void startPreviewUrlActivity(Context context, String url) {
    Intent intent = new Intent(context, H5Activity.class);
    intent.putExtra("isUseTitle", true);
    intent.putExtra("flag", 5);
    intent.putExtra("url", url);
    context.startActivity(intent);
  }

  /**
   * 游戏startActivity方法
   *
   * @param context Context
   * @param url 链接
   */
  public static void startGameActivity(Context context, String url, String title) {
    Intent intent = new Intent(context, H5Activity.class);
    intent.putExtra("isUseTitle", true);
    intent.putExtra("flag", 3);
    intent.putExtra("url", url);
    intent.putExtra("title", title);
    context.startActivity(intent);
  }

  /**
   * 关于odin
   *
   * @param context Context
   * @param url 链接
   */
  public static void startAboutOdinActivity(Context context, String url) {
    Intent intent = new Intent(context, H5Activity.class);
    intent.putExtra("isUseTitle", true);
    intent.putExtra("flag", 0);
    intent.putExtra("url", url);
    context.startActivity(intent);
  }

  /**
   * 我的矿池
   *
   * @param context Context
   */
  public static void startPoolActivity(Context context) {
    Intent intent = new Intent(context, H5Activity.class);
    intent.putExtra("isUseTitle", true);
    intent.putExtra("flag", 7);
    intent.putExtra("url", "https://m.pool.example/pool/login");
    context.startActivity(intent);
  }
}
