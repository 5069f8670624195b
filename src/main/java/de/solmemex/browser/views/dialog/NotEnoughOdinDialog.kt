/*
 * Tip dialog for an insufficient balance. Its button leads to recharging by forwarding the click
 * to the caller, then closing the dialog.
 */
package de.solmemex.browser.views.dialog

import android.content.Context
import android.view.View

import de.solmemex.browser.R

class NotEnoughOdinDialog(context: Context, var onClickListener: View.OnClickListener) : BaseTipDialog(context) {
    override fun initView() {
        super.initView()
        // The listener is called first and dismiss follows, so any work the caller starts from the
        // click begins while the dialog is still visible.
        getButton().setOnClickListener { v ->
            onClickListener?.onClick(v)
            dismiss()
        }
    }

    override fun getTipContent(): String {
        return context.getString(R.string.OverageNotEnough)
    }

    override fun getTipButtonText(): String {
        return context.getString(R.string.go_recharge)
    }

    override fun getTipSubContent(): String {
        return ""
    }
}
