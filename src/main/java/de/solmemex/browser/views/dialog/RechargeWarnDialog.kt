/*
 * Shows the current user's eth_address as a reminder before recharging. Confirm just closes the
 * dialog, while the change button opens BindETHActivity with that address and then closes.
 */
package de.solmemex.browser.views.dialog

import android.content.Context
import android.widget.Button
import android.widget.TextView

import de.solmemex.browser.R
import de.solmemex.browser.activitys.user.BindETHActivity
import de.solmemex.browser.utils.getUser

class RechargeWarnDialog(context: Context) : BaseDialog(context) {

    override fun laoutId() = R.layout.dialog_recharge_warn

    override fun initView() {
        // A null user leaves this text unset through the safe call.
        findViewById<TextView>(R.id.tvWarnEth).text = getUser()?.eth_address
        //充值确认按钮
        findViewById<Button>(R.id.btnRechargConfirm).setOnClickListener { dismiss() }
        //修改提币账号
        findViewById<Button>(R.id.btnChangeEth).setOnClickListener {
            // This asserts a non-null user, so a user must be present when the button is tapped.
            BindETHActivity.startBindETHActivity(context, getUser()!!.eth_address)
            dismiss()
        }
    }
}
