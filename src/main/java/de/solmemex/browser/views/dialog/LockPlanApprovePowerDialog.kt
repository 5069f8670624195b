/*
 * Confirmation dialog for approving a lock plan. Confirm forwards the click to the caller and then
 * closes the dialog; cancel only closes it.
 */
package de.solmemex.browser.views.dialog

import android.content.Context
import android.view.View
import android.widget.Button

import de.solmemex.browser.R

class LockPlanApprovePowerDialog(context: Context, var onClickListener: View.OnClickListener) : BaseDialog(context) {

    override fun laoutId(): Int {
        return R.layout.dialog_lock_plan_approve
    }

    override fun initView() {
        // 设置点击阴影不取消
        setCanceledOnTouchOutside(false)
        findViewById<Button>(R.id.btnPlanApproveSure).setOnClickListener{
            onClickListener?.onClick(it)
            dismiss()
        }
        findViewById<Button>(R.id.btnPlanApproveCancel).setOnClickListener { dismiss() }
    }
}
