/*
 * Tip dialog shown when the user is not an active member. It offers a button that forwards the
 * click to the caller and then closes the dialog.
 */
package de.solmemex.browser.views.dialog

import android.content.Context
import android.view.View

import de.solmemex.browser.R

class LicenceNotActiveDialog(context: Context, var onClickListener: View.OnClickListener) : BaseTipDialog(context) {
    override fun initView() {
        super.initView()
        // The caller's listener runs first, so it still sees the dialog open. dismiss follows.
        getButton().setOnClickListener { v ->
            onClickListener?.onClick(v)
            dismiss()
        }
    }

    override fun getTipContent(): String {
        return context.getString(R.string.not_vip_1)
    }

    override fun getTipSubContent(): String {
        return context.getString(R.string.not_vip_2)
    }

    override fun getTipButtonText(): String {
        return context.getString(R.string.Become_a_miner)
    }
}
