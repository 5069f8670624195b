/*
 * Bottom-anchored password prompt. The cancel text closes it, and the confirm button passes the
 * trimmed, non-empty password to callback without dismissing.
 */
package de.solmemex.browser.views.dialog

import android.content.Context
import android.view.Gravity
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import de.solmemex.browser.R

class PayPwdDialog(context: Context, var callback: PwdCallback) : BaseDialog(context) {

    override fun gravity(): Int {
        return Gravity.BOTTOM
    }

    override fun laoutId() = R.layout.dialog_transfer_pwd

    override fun initView() {

        findViewById<TextView>(R.id.tvTPC).setOnClickListener { dismiss() }
        //确定
        findViewById<Button>(R.id.tvTPO).setOnClickListener {
            // Whitespace-only input trims to empty and gets the toast as well. For example, "  "
            // is rejected.
            if (getPwd().isEmpty()) {
                Toast.makeText(mContext, "请输入密码", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            callback.callback(getPwd())
        }

    }

    /**
     * Reads the field afresh on each call, so the check and the callback each read the current
     * text.
     */
    private fun getPwd(): String {
        return findViewById<EditText>(R.id.edTPWD).text.toString().trim()
    }

    interface PwdCallback {

        fun callback(pwd: String)

    }

}
