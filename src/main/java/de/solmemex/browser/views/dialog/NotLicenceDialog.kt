/*
 * Tip dialog shown when the user holds no licence. Its button passes the click to the caller, who
 * is expected to start obtaining one, and then closes the dialog.
 */
package de.solmemex.browser.views.dialog

import android.content.Context
import android.view.View

import de.solmemex.browser.R

class NotLicenceDialog(context: Context, var onClickListener: View.OnClickListener) : BaseTipDialog(context) {
    override fun initView() {
        super.initView()
        // The click view v is passed through unchanged, so the caller receives the tip dialog's
        // button as the source.
        getButton().setOnClickListener {v->
            onClickListener?.onClick(v)
            dismiss()
        }
    }

    override fun getTipContent(): String {
        return context.getString(R.string.not_licence)
    }

    override fun getTipButtonText(): String {
        return context.getString(R.string.get_it_right_now)
    }

    override fun getTipSubContent(): String {
        return ""
    }
}
