package de.solmemex.browser.js

import android.app.Activity
import android.webkit.JavascriptInterface
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import de.solmemex.browser.activitys.ReadArticleActivity
import de.solmemex.browser.api.net.vo.PayParam

/**
 * Bridge "app" for the mall and article pages. Page calls arrive on the bridge thread and are
 * handed to the activity's main thread.
 */
class AppJs(private val activity: Activity) {

    interface OnMallPayListener {
        fun onOdinPay(tradeNo: String, amount: String)
        fun onWechatPay(param: PayParam)
    }

    private var mallPayListener: OnMallPayListener? = null

    fun setMallPayListener(listener: OnMallPayListener) {
        mallPayListener = listener
    }

    /** The mall pays an order with ODIN. */
    @JavascriptInterface
    fun odinPay(tradeNo: String, amount: String) {
        activity.runOnUiThread { mallPayListener?.onOdinPay(tradeNo, amount) }
    }

    /** The mall pays an order by WeChat; json holds the PayParam fields. */
    @JavascriptInterface
    fun wechatPay(json: String) {
        val param = try {
            Gson().fromJson(json, PayParam::class.java)
        } catch (e: JsonSyntaxException) {
            null
        } ?: return
        activity.runOnUiThread { mallPayListener?.onWechatPay(param) }
    }

    /** The article page asks to share its link. */
    @JavascriptInterface
    fun shareArticle() {
        activity.runOnUiThread { (activity as? ReadArticleActivity)?.shareArticle() }
    }

    /** The article page answers getShareImage() with the picture as base64. */
    @JavascriptInterface
    fun shareArticleImg(base64: String) {
        activity.runOnUiThread { (activity as? ReadArticleActivity)?.shareArticleImg(base64) }
    }
}
