/*
 * A tip dialog that shows the cannot-withdraw message with no sub-text, and whose single button
 * only closes it.
 */
package de.solmemex.browser.views.dialog

import android.content.Context
import de.solmemex.browser.R

class CanNotWithdrawDialog(context: Context) : BaseTipDialog(context) {
    override fun initView() {
        super.initView()
        getButton().setOnClickListener {
            dismiss()
        }
    }

    override fun getTipContent(): kotlin.String {
        return context.getString(R.string.cannot_withdraw)
    }

    override fun getTipSubContent(): kotlin.String {
        // The override's return type is a non-null String, so the empty sub-content is returned as
        // "" rather than null.
        return ""
    }

    override fun getTipButtonText(): kotlin.String {
        return context.getString(R.string.Got_it)
    }
}
