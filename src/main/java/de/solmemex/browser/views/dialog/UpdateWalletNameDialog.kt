/*
 * Asks for a wallet name and returns it through Callback: confirm trims the input, then dismisses
 * the dialog and passes the trimmed name on.
 */
package de.solmemex.browser.views.dialog

import android.content.Context
import android.widget.Toast

import de.solmemex.browser.R
import kotlinx.android.synthetic.main.dialog_update_wallet_name.*

class UpdateWalletNameDialog(context: Context, var callback:Callback):
    BaseDialog(context) {
    override fun laoutId(): Int {
        return R.layout.dialog_update_wallet_name
    }

    override fun initView() {
        // Cancel only dismisses, and callback is not called.
        tvuwnc.setOnClickListener { dismiss() }
        tvuwno.setOnClickListener {
            var ednc = edUWN.text.toString().trim()
            // Whitespace-only input is also empty after trim, so the toast shows and the dialog
            // stays open.
            if(ednc.isEmpty()){
                Toast.makeText(context,"请输入钱包名称",Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            dismiss()
            callback.callback(ednc)
        }
    }
    interface Callback{
        fun callback(name:String)
    }
}
