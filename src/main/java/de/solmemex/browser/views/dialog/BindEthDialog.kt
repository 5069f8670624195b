/*
 * Tip dialog for the not_eth message, with one button labelled with the Unbinding string. The
 * button passes the click to the caller's listener and then dismisses the dialog.
 */
package de.solmemex.browser.views.dialog

import android.content.Context
import android.view.View
import de.solmemex.browser.R

class BindEthDialog(context: Context, var onClickListener: View.OnClickListener) : BaseTipDialog(context) {
    override fun initView() {
        super.initView()
        getButton().setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                onClickListener.onClick(view)
                dismiss()
            }
        })
    }
    override fun getTipContent(): String {
        return context.getString(R.string.not_eth)

    }

    override fun getTipButtonText(): String {
        return context.getString(R.string.Unbinding)
    }

    /**
     * BaseTipDialog.initView ignores this value, so the empty string is never shown.
     */
    override fun getTipSubContent(): String {
        return ""
    }
}
