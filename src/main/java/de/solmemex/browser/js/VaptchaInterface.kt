/*
 * Bridges a WebView JavaScript signal into a callback: signal parses the JSON text and reads its
 * "signal" field; for example, {"signal":"pass","data":"abc"} calls pass("abc").
 */
package de.solmemex.browser.js

import android.webkit.JavascriptInterface
import org.json.JSONException
import org.json.JSONObject

class VaptchaInterface(var vaptchaCallback: VaptchaCallback) {
    val PASS = "pass" // 验证通过
    val CANCEL = "cancel" // 点击了关闭按钮，用户行为验证被关闭
    @JavascriptInterface
    fun signal(json: String) {
        try {
            val jsonObject = JSONObject(json)
            val signal = jsonObject.getString("signal")
            if (PASS == signal) { // 验证通过
                val token = jsonObject.getString("data") // 行为验证令牌
                vaptchaCallback.pass(token)
            } else if (CANCEL == signal) {
                vaptchaCallback.cancel()
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    interface VaptchaCallback {
        fun pass(token: String)
        fun cancel()
    }


}
