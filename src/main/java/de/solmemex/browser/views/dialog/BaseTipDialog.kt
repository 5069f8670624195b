/*
 * Base for one-button tip dialogs on the dialog_tip layout. initView fills the content text and
 * the button label from the abstract getters. Subclasses attach click handling through getButton
 * after calling super.initView().
 */
package de.solmemex.browser.views.dialog

import android.content.Context
import android.widget.Button
import android.widget.TextView
import de.solmemex.browser.R

abstract class BaseTipDialog(context: Context) : BaseDialog(context) {
    override fun initView() {

        // The !! means a view missing from the layout throws here instead of failing silently.
        findViewById<TextView>(R.id.tipContent)!!.text = getTipContent()
        findViewById<Button>(R.id.btnTip)!!.text = getTipButtonText()
    }

    abstract fun getTipContent(): String
    abstract fun getTipSubContent(): String

    abstract fun getTipButtonText(): String
    open fun getTitle(): String {
        return context.getString(R.string.prompt)
    }

    fun getButton(): Button {
        return findViewById<Button>(R.id.btnTip)!!
    }

    override fun laoutId(): Int {
        return R.layout.dialog_tip
    }
}
