/*
 * Explanation dialog for buying power, with a confirm button that runs the caller's listener
 * before dismissing and a cancel button that only dismisses.
 */
package de.solmemex.browser.views.dialog

import android.content.Context
import android.view.View
import android.widget.Button

import de.solmemex.browser.R

class MinePowerExplainDialog(context: Context, var onClickListener: View.OnClickListener) : BaseDialog(context) {

    override fun laoutId(): Int {
        return R.layout.dialog_min_buypower_explain
    }

    override fun initView() {
        // 设置点击阴影不取消
        setCanceledOnTouchOutside(false)
        findViewById<Button>(R.id.btnID).setOnClickListener{
            onClickListener?.onClick(it)
            dismiss()
        }
        findViewById<Button>(R.id.btnCancels).setOnClickListener { dismiss() }
    }
}
