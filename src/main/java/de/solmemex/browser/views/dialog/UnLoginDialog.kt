/*
 * Not-logged-in prompt built on BaseTipDialog with hard-coded Chinese text for the button, content
 * and sub-content. Its button forwards the click to onClickListener and then dismisses. getTitle
 * is not overridden here, so the title comes from BaseTipDialog.
 */
package de.solmemex.browser.views.dialog

import android.content.Context
import android.view.View

class UnLoginDialog(context: Context, var onClickListener: View.OnClickListener) :
    BaseTipDialog(context) {

    override fun initView() {
        super.initView()
        getButton().setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onClickListener.onClick(v)
                dismiss()
            }
        })
    }

    override fun getTipButtonText(): String {
        return "去登陆"
    }

    override fun getTipContent(): String {
        return "您还未登录"
    }

    override fun getTipSubContent(): String {
        return "登录可使用更多功能"
    }
}
