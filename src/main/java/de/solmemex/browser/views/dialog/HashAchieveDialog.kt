/*
 * Tip dialog that reports a friends milestone and offers to apply. It supplies its own title along
 * with the tip texts, and forwards the button click to the caller.
 */
package de.solmemex.browser.views.dialog

import android.content.Context
import android.view.View

import de.solmemex.browser.R

class HashAchieveDialog(context: Context, var onClickListener: View.OnClickListener) : BaseTipDialog(context) {
    override fun initView() {
        super.initView()
        // The dialog is dismissed before the listener runs. This is the reverse of the order used
        // by the other tip dialogs here.
        getButton().setOnClickListener { v ->
            dismiss()
            onClickListener?.onClick(v)
        }
    }

    override fun getTitle(): String {
        return context.getString(R.string.Congratulations_to_your_5_friends)
    }

    override fun getTipContent(): String {
        return context.getString(R.string.Calculated_power_value_up_to_1W)
    }

    override fun getTipSubContent(): String {
        return context.getString(R.string.can_apply_become_pool)
    }

    override fun getTipButtonText(): String {
        return context.getString(R.string.apply_immediately)
    }
}
