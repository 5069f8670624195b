/*
 * Explanation dialog that neither outside taps nor the back key can close. Only the btnIO button
 * dismisses it.
 */
package de.solmemex.browser.views.dialog

import android.content.Context
import android.widget.Button

import de.solmemex.browser.R

class PowerExplainDialog(context: Context) : BaseDialog(context) {

    override fun laoutId() = R.layout.dialog_power_explain

    override fun initView() {
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        findViewById<Button>(R.id.btnIO).setOnClickListener { dismiss() }
    }


}
