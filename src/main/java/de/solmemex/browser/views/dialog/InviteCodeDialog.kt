/*
 * Tip dialog asking for an invite code, with hard-coded texts and no sub-content. Its button
 * forwards the click to the caller, then closes the dialog.
 */
package de.solmemex.browser.views.dialog

import android.content.Context
import android.view.View

class InviteCodeDialog(context: Context, var onClickListener: View.OnClickListener) : BaseTipDialog(context) {
    override fun initView() {
        super.initView()
        // The listener runs while the dialog is still showing, and the dialog is dismissed
        // afterwards.
        getButton().setOnClickListener { v ->
            onClickListener?.onClick(v)
            dismiss()
        }
    }

    override fun getTipButtonText(): String {
        return "确定"
    }

    override fun getTipContent(): String {
        return "请填写邀请码"
    }

    override fun getTipSubContent(): String {
        return ""
    }
}
