package de.solmemex.browser.views.dialog

import android.content.Context
import android.view.View
import de.solmemex.browser.R

/**
 * Asks before logging out: the exit click goes to the listener the screen sets, cancel closes it.
 */
class ExitDialog(context: Context) : BaseDialog(context) {

    override fun laoutId(): Int = R.layout.dialog_exit

    override fun initView() {
        findViewById<View>(R.id.tvExitCancel).setOnClickListener { dismiss() }
    }

    fun setOnExitClickListener(listener: View.OnClickListener) {
        findViewById<View>(R.id.tvExit).setOnClickListener(listener)
    }
}
