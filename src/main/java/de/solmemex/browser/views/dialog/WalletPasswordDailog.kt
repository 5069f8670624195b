/*
 * Asks for a wallet password and gives it to the caller through Callback.password, while cancel
 * just dismisses.
 */
package de.solmemex.browser.views.dialog

import android.content.Context
import android.widget.Toast

import de.solmemex.browser.R
import kotlinx.android.synthetic.main.dialog_wallet_password.*

class WalletPasswordDailog : BaseDialog {
    var callback: Callback
    constructor(context: Context , callback: Callback) : super(context){
        this.callback = callback
    }

    override fun laoutId() = R.layout.dialog_wallet_password

    override fun initView() {
        btnWPC.setOnClickListener { dismiss() }
        btnWPO.setOnClickListener {
            // getWPP re-reads and trims the field on each call, so blank or whitespace-only input
            // shows the toast and keeps the dialog open.
            if (getWPP().length == 0){
                // mContext comes from BaseDialog
                Toast.makeText(mContext , "请输入密码" , Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // Here the callback runs before dismiss and receives the trimmed text.
            callback.password(getWPP())
            dismiss()
        }
    }

    private fun getWPP():String = edWalletPassword.text.toString().trim()
    interface Callback{ public fun password( password : String ) }
}
