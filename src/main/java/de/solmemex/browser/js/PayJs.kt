package de.solmemex.browser.js

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import com.google.gson.Gson
import de.solmemex.browser.api.net.vo.PayParam

/**
 * Bridge "pay" for the pay pages: the page reads the order to pay with getPayParam() and calls
 * paySuccess() when the payment went through.
 */
class PayJs @JvmOverloads constructor(
    private val payParam: PayParam? = null,
    private val callBack: PaySuccessCallBack? = null
) {

    constructor(callBack: PaySuccessCallBack) : this(null, callBack)

    interface PaySuccessCallBack {
        fun onPaySuccess()
    }

    /** The order as JSON, "" when this page was opened without one. */
    @JavascriptInterface
    fun getPayParam(): String = payParam?.let { Gson().toJson(it) } ?: ""

    @JavascriptInterface
    fun paySuccess() {
        Handler(Looper.getMainLooper()).post { callBack?.onPaySuccess() }
    }
}
