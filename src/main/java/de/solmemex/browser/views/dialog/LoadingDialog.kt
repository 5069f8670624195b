/*
 * A loading dialog whose message can be set before show(), because BaseDialog sets the layout at
 * construction; taps outside it do not close it.
 */
package de.solmemex.browser.views.dialog

import android.content.Context
import android.widget.TextView
import de.solmemex.browser.R

/**
 * Progress dialog shown while a request runs.
 */
class LoadingDialog(context: Context) : BaseDialog(context) {

    override fun laoutId(): Int = R.layout.dialog_loading

    override fun initView() {
        setCanceledOnTouchOutside(false)
    }

    fun setMessage(message: String) {
        findViewById<TextView>(R.id.tvLoadingMessage)!!.text = message
    }
}
