/*
 * Shows a Vaptcha check in a WebView and passes the resulting token to the caller. setVaptcha runs
 * before loadUrl, so the JavaScript bridge is registered when the page loads. The page calls the
 * object named vaptchaInterface: pass dismisses and forwards the token, and cancel only dismisses.
 */
package de.solmemex.browser.views.dialog

import android.content.Context
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import de.solmemex.browser.R
import de.solmemex.browser.api.net.base.ApiBuilder
import de.solmemex.browser.js.VaptchaInterface
import kotlinx.android.synthetic.main.dialog_vaptcha.*

class VaptchaDialog constructor(context: Context, var callback: Callback) :
    BaseDialog(context) {
    override fun laoutId(): Int {
        return R.layout.dialog_vaptcha
    }

    override fun initView() {
        setVaptcha()
        vaptchaWeb.loadUrl(ApiBuilder.route("https://v.vaptcha.com/app/android.html?vid=YOUR_VAPTCHA_VID&scene=0&lang=zh-CN"))
    }
    private fun setVaptcha(){
            // Renders in software, lays the page out at its viewport width scaled to fit, and
            // skips the cache, so each open fetches the page fresh.
            vaptchaWeb.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            vaptchaWeb.settings.useWideViewPort = true
            vaptchaWeb.settings.loadWithOverviewMode = true
            vaptchaWeb.settings.cacheMode = WebSettings.LOAD_NO_CACHE
            vaptchaWeb.webViewClient = object : WebViewClient() {
                // Loading the URL here and returning true keeps every link inside this WebView
                // rather than handing it to another app.
                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    url: String?
                ): Boolean {
                    view!!.loadUrl(url)
                    return true
                }
            }
            vaptchaWeb.settings.javaScriptEnabled = true
            // 添加js交互接口类，别名 vaptchaInterface
            vaptchaWeb.addJavascriptInterface(VaptchaInterface(
                object :VaptchaInterface.VaptchaCallback{
                    override fun pass(token: String) {
                        dismiss()
                        callback.callback(token)
                    }

                    override fun cancel() {
                        dismiss()
                    }

                }
                ), "vaptchaInterface")


    }
}
