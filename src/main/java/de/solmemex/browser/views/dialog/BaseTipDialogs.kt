/*
 * Two-button variant on the dialog_tips layout. Besides the content and the main button, the
 * tipSubContent view is itself a Button. getTipSubContent supplies its label, and getCreateButton
 * returns it so subclasses can attach a click handler.
 */
package de.solmemex.browser.views.dialog

import android.content.Context
import android.widget.Button
import android.widget.TextView
import de.solmemex.browser.R

abstract class BaseTipDialogs(context: Context) : BaseDialog(context) {
    override fun initView() {

        findViewById<TextView>(R.id.tipContent)!!.text = getTipContent()
        // Unlike in BaseTipDialog, the sub content is shown here, so an empty string produces a
        // button with no label.
        findViewById<Button>(R.id.tipSubContent)!!.text = getTipSubContent()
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
    fun getCreateButton(): Button {
        return findViewById<Button>(R.id.tipSubContent)!!
    }

    override fun laoutId(): Int {
        return R.layout.dialog_tips
    }
}
