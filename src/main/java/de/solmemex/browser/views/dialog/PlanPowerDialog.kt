/*
 * Confirm dialog that outside taps cannot close. The confirm button forwards its click to
 * onClickListener and then dismisses, while cancel only dismisses.
 */
package de.solmemex.browser.views.dialog

import android.content.Context
import android.view.View
import android.widget.Button

import de.solmemex.browser.R

class PlanPowerDialog(context: Context, var onClickListener: View.OnClickListener) :
    BaseDialog(context) {

    override fun laoutId(): Int {
        return R.layout.dialog_plan
    }

    override fun initView() {
        setCanceledOnTouchOutside(false)
        //兑换确认按钮
        findViewById<Button>(R.id.btnPlanSure).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The listener runs before dismissal, so it runs while the dialog is still
                // showing.
                onClickListener.onClick(v)
                dismiss()
            }
        })
        //取消按钮
        findViewById<Button>(R.id.btnPlanCancels).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
            }
        })
    }

}
