/*
 * A non-cancelable tip dialog with a congratulations title, success text and an explanation,
 * closed only by its confirm button.
 */
package de.solmemex.browser.views.dialog

import android.content.Context
import de.solmemex.browser.R

class CreatePoolSuccessDialog(context: Context) : BaseTipDialog(context) {
    override fun initView() {
        super.initView()
        // Back presses and outside touches are both disabled, so the button's dismiss is the only
        // way out.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        getButton().setOnClickListener {
            dismiss()
        }
    }

    override fun getTitle(): kotlin.String {
        return context.getString(R.string.congratulations)
    }

    override fun getTipContent(): kotlin.String {
        return context.getString(R.string.Successful_application)
    }

    override fun getTipSubContent(): kotlin.String {
        return context.getString(R.string.explanation)
    }

    override fun getTipButtonText(): kotlin.String {
        return context.getString(R.string.app_ok)
    }
}
