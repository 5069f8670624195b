/*
 * Confirmation dialog for a lock plan, with the same flow as the approve variant. Confirm runs the
 * caller's listener and then dismisses; cancel just dismisses.
 */
package de.solmemex.browser.views.dialog

import android.content.Context
import android.view.View
import android.widget.Button

import de.solmemex.browser.R

class LockPlanPowerDialog(context: Context, var onClickListener: View.OnClickListener) : BaseDialog(context) {

    override fun laoutId(): Int {
        return R.layout.dialog_lock_plan
    }

    override fun initView() {
        // 设置点击阴影不取消
        setCanceledOnTouchOutside(false)
        findViewById<Button>(R.id.btnPlanSure).setOnClickListener{
            onClickListener?.onClick(it)
            dismiss()
        }
        findViewById<Button>(R.id.btnPlanCancels).setOnClickListener { dismiss() }
    }
}
