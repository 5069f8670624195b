/*
 * Dialog that collects a receiving account and hands it to an OnGiftNowLisntener. Tapping the gift
 * button reads the trimmed input. Empty input keeps the dialog open with a toast; any other input
 * closes the dialog and passes the account on.
 */
package de.solmemex.browser.views.dialog

import android.content.Context
import android.widget.Button
import android.widget.EditText
import android.widget.Toast

import de.solmemex.browser.R

class LicenceGiftDialog(context: Context, private var giftNowLisntener: OnGiftNowLisntener) : BaseDialog(context) {
    override fun laoutId(): Int {
        return R.layout.dialog_licence_gift
    }

    override fun initView() {
        findViewById<Button>(R.id.btnGiftNow).setOnClickListener {
            val account = getReceiveAccount()
            // Input of only spaces trims to empty, so it is rejected here. For example, "   "
            // shows the toast, while "  abc " reaches giftNow as "abc".
            if (account.isEmpty()) {
                Toast.makeText(context, context.getString(R.string.intput_receiving_account), Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            dismiss()
            giftNowLisntener.giftNow(account)
        }
    }

    private fun getReceiveAccount(): String {
        val edReceiveAccount = findViewById<EditText>(R.id.edReceiveAccount)
        // trim works on the CharSequence before conversion, so leading and trailing whitespace
        // never reaches the listener.
        return edReceiveAccount.text.trim().toString()
    }

    interface OnGiftNowLisntener {
        fun giftNow(account: String)
    }
}
