/*
 * Tip dialog that shows the login-name-changed message with one acknowledge button. The button
 * passes the click to the caller's listener and then dismisses the dialog.
 */
package de.solmemex.browser.views.dialog

import android.content.Context
import android.view.View
import de.solmemex.browser.R

class AccountChangeDialog(context: Context, var onClickListener: View.OnClickListener) : BaseTipDialog(context) {
    override fun initView() {
        super.initView()
        getButton().setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // The listener runs before dismiss, so it is called while the dialog is still
                // showing.
                onClickListener.onClick(view)
                dismiss()
            }
        })
    }
    override fun getTipContent(): String {
        return context.getString(R.string.loginName_changed_to_mobile_number)

    }

    override fun getTipButtonText(): String {
        return context.getString(R.string.Got_it)
    }

    override fun getTipSubContent(): String {
        return ""
    }
}
