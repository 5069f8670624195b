/*
 * Fills the BaseTipDialog template with string resources for becoming a VIP. It wires the button
 * to dismiss and then forward the click to clickListener, and it leaves the sub-content empty.
 */
package de.solmemex.browser.views.dialog

import android.content.Context
import android.view.View

import de.solmemex.browser.R

class TurnVipSuccessDialog(context: Context, var clickListener: View.OnClickListener) :
    BaseTipDialog(context) {

    override fun initView() {
        super.initView()

        // Dismisses before calling the listener, the reverse of the order in UnLoginDialog.
        getButton().setOnClickListener { dismiss();clickListener.onClick(it) }

    }

    override fun getTitle(): String {
        return context.getString(R.string.congratulations_becoming)
    }

    override fun getTipContent(): String {
        return context.getString(R.string.vipminer)
    }

    override fun getTipButtonText(): String {
        return context.getString(R.string.Sharingfriends)
    }

    override fun getTipSubContent(): String {
        return ""
    }

}
