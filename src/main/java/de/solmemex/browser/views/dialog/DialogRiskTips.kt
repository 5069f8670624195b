/*
 * Shows the risk-tips layout as a plain dialog; tapping btnok123 is its only wired action, and it
 * simply dismisses.
 */
package de.solmemex.browser.views.dialog

import android.content.Context
import android.widget.Button
import de.solmemex.browser.R

class DialogRiskTips(mContext: Context) : BaseDialog(mContext) {
    override fun initView() {
        findViewById<Button>(R.id.btnok123).setOnClickListener {
            this.dismiss()
        }
    }

    override fun laoutId(): Int {
        return R.layout.dialog_risk_tips
    }

}
