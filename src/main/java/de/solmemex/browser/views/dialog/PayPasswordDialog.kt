/*
 * Collects a pay password, refuses to submit an empty one, and hands it to
 * inputPayPasswordCallBack. A second link closes the dialog and opens RetrievePasswordActivity.
 * The callback is lateinit, so it must be assigned before the pay button is tapped.
 */
package de.solmemex.browser.views.dialog

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import de.solmemex.browser.R
import de.solmemex.browser.activitys.user.RetrievePasswordActivity

@Deprecated("过期")
class PayPasswordDialog(context: Context) : BaseDialog(context) {

    override fun laoutId() = R.layout.dialog_pay_dialog

    override fun initView() {
        // Taps outside the dialog do not close it.
        setCanceledOnTouchOutside(false)
        val edPayPassword = findViewById<EditText>(R.id.edPayPassword)
        findViewById<TextView>(R.id.tvRetriveWithdrawPwd).setOnClickListener {
            dismiss()
            context.startActivity(Intent(context, RetrievePasswordActivity::class.java))
        }

        findViewById<TextView>(R.id.tvPay).setOnClickListener {
            val password = edPayPassword.text.toString()
            if (TextUtils.isEmpty(password)) {
                Toast.makeText(context, context.getString(R.string.input_password), Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // The dialog stays open after submitting, so closing it is left to whoever handles the
            // callback.
            inputPayPasswordCallBack.inputedPassword(password)
        }
    }

    lateinit var inputPayPasswordCallBack: InputPayPasswordCallBack
    interface InputPayPasswordCallBack {
        fun inputedPassword(password: String)
    }

}
