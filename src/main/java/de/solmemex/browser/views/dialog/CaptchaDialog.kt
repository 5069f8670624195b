/*
 * Hosts a Captcha widget with a RedCaptchaStrategy and turns its three outcomes into delayed
 * actions. Each listener callback returns its message text at once and posts a code to handler one
 * second later. Code 0 closes the dialog and then calls the CaptchaCallback. Code 1 resets the
 * puzzle for another try. Code 2 only closes the dialog.
 */
package de.solmemex.browser.views.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Message
import de.solmemex.browser.R
import de.solmemex.browser.views.widget.captcha.Captcha
import de.solmemex.browser.views.widget.captcha.RedCaptchaStrategy

class CaptchaDialog(context: Context, callback: CaptchaCallback) : BaseDialog(context) {
    var callback = callback

    @SuppressLint("HandlerLeak")
    private val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            // msg is nullable in this override, so a missing message matches none of the codes and
            // does nothing.
            when (msg?.what) {
                0 -> {
                    // dismiss runs before onAccess, so the caller's code runs with the dialog
                    // already closed.
                    dismiss()
                    this@CaptchaDialog.callback.onAccess()
                }
                1 -> findViewById<Captcha>(R.id.captCha).reset(false)
                2 -> dismiss()
            }
        }
    }


    override fun initView() {
        findViewById<Captcha>(R.id.captCha).setCaptchaStrategy((context?.let { RedCaptchaStrategy(it, 300, 100) })!!)
        findViewById<Captcha>(R.id.captCha).setCaptchaListener(object : Captcha.CaptchaListener {
            override fun onAccess(time: Long): String {
                handler.sendEmptyMessageDelayed(0, 1000)
                return context.getString(R.string.Verification_passed)
            }

            override fun onFailed(failCount: Int): String {
                handler.sendEmptyMessageDelayed(1, 1000)
                return context.getString(R.string.verification_failed)
            }

            override fun onMaxFailed(): String {
                handler.sendEmptyMessageDelayed(2, 1000)
                return context.getString(R.string.many_failures)
            }
        })
    }

    override fun laoutId(): Int {
        return R.layout.dialog_captcha
    }

    interface CaptchaCallback {
        fun onAccess()
    }
}
