/*
 * Shows a web payment page in a WebView and hands the intent's PayParam to that page's script
 * through a JavaScript interface named "pay". initView configures the WebView and installs the
 * client, and initData uses wxPayView, so it relies on initView having run first. The client
 * passes WeChat pay scheme URLs to an external app. It reloads every other URL itself with a
 * Referer header, attaching the interface only on the pay host. When PayJs reports success through
 * onPaySuccess, the activity returns RESULT_OK and closes.
 */
package de.solmemex.browser.activitys.order

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import de.solmemex.browser.R
import de.solmemex.browser.api.net.vo.PayParam
import de.solmemex.browser.base.BaseOdinActivity
import de.solmemex.browser.base.BasePresenter
import de.solmemex.browser.iview.IBaseView
import de.solmemex.browser.js.PayJs
import de.solmemex.browser.utils.ViewUtil

@Deprecated(message = "功能已删除")
class WechartPayActivity : BaseOdinActivity<IBaseView, BasePresenter<IBaseView>>(), PayJs.PaySuccessCallBack {

    override fun getTitleText(): String {
        return getString(R.string.WeChat_payment)
    }

    lateinit var payParam: PayParam

    lateinit var wxPayView: WebView

    override fun initView() {
        wxPayView = findViewById(R.id.wxPayView)
        ViewUtil.configWebView(wxPayView)
        wxPayView.webViewClient = webViewClient
    }

    override fun initData() {
        payParam = intent.getSerializableExtra("payParam") as PayParam
        wxPayView.addJavascriptInterface(PayJs(payParam), "pay")
        // The timestamp query makes each load request a different URL.
        wxPayView.loadUrl("http://pay.example/page/wxpay.html?${System.currentTimeMillis()}")

    }

    /**
     * Created during construction, so it already exists when initView assigns it to the WebView.
     */
    private val webViewClient = object : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            // Android客户端部分
            if (url!!.startsWith("weixin://wap/pay?")) {  //开启微信的请求
                if (ViewUtil.isInstalledWX(mContext)) {
                    val ie = Intent()
                    ie.action = Intent.ACTION_VIEW
                    ie.data = Uri.parse(url)
                    startActivity(ie)
                } else {
                    showShortToast(getString(R.string.not_installed_WeChat))
                }
                // Returning true stops the WebView from trying to load the scheme itself, whether
                // or not WeChat was launched.
                return true
            }
            // The interface is attached only for the pay host and removed for any other page, so
            // scripts elsewhere cannot call it.
            if (isPayPage(url)) {
                view!!.addJavascriptInterface(PayJs(payParam, this@WechartPayActivity), "pay")
            } else {
                view!!.removeJavascriptInterface("pay")
            }
            val map = HashMap<String, String>()
            map["Referer"] = "http://pay.example"
            // The page is loaded by hand to add the Referer header, and returning true cancels the
            // default load so it is not fetched twice.
            view.loadUrl(url, map)
            return true
        }

        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            // On any certificate error the load is cancelled instead of proceeding.
            handler.cancel()

        }

        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            // The request-based overload delegates to the string overload, so both paths follow
            // the same rules.
            return shouldOverrideUrlLoading(view, request!!.url.toString())

        }
    }

    private fun isPayPage(url: String): Boolean {
        val uri = Uri.parse(url)
        return uri.host == "pay.example" && (uri.scheme == "http" || uri.scheme == "https")
    }

    override fun onPaySuccess() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun createPresenter(): BasePresenter<IBaseView>? {
        return null
    }

    override fun createView(): IBaseView? {
        return null
    }

    override fun getLayout(): Int {
        return R.layout.activity_wechart_pay
    }
}
