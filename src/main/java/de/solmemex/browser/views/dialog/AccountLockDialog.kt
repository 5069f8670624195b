/*
 * Tip dialog with fixed text saying the account is locked. Its only button just dismisses it, with
 * no callback to the caller.
 */
package de.solmemex.browser.views.dialog

import android.content.Context
import android.view.View

class AccountLockDialog(context: Context) : BaseTipDialog(context) {
    override fun initView() {
        super.initView()
        getButton().setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                dismiss()
            }
        })
    }

    override fun getTipButtonText(): String {
        return "知道了"
    }

    override fun getTipContent(): String {
        return "您的账号已被锁定"
    }

    /**
     * BaseTipDialog.initView never displays this value, so it has no visible effect.
     */
    override fun getTipSubContent(): String {
        return ""
    }
}
