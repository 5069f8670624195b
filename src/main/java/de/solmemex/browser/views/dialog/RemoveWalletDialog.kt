/*
 * Asks whether to delete a wallet. btnRWC only closes the dialog, while btnRWO closes it and then
 * calls removeCallback.remove().
 */
package de.solmemex.browser.views.dialog

import android.content.Context
import android.widget.Button

import de.solmemex.browser.R

/**
 * 提示用户是否确认删除钱包
 */
class RemoveWalletDialog(context: Context, var removeCallback: RemoveCallback) : BaseDialog(context) {

    override fun laoutId() = R.layout.dialog_remove_wallet

    override fun initView() {

        findViewById<Button>(R.id.btnRWC).setOnClickListener { dismiss() }
        // Dismissal comes before remove(), so the callback runs after the dialog is closed.
        findViewById<Button>(R.id.btnRWO).setOnClickListener { dismiss();removeCallback.remove() }

    }

    interface RemoveCallback {

        fun remove()

    }

}
