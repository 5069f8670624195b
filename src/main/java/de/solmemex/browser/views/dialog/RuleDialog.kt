/*
 * Shows a rule title and rule text set through chainable setters, with an OK button that only
 * dismisses.
 */
package de.solmemex.browser.views.dialog

import android.content.Context
import android.widget.Button
import android.widget.TextView

import de.solmemex.browser.R
import de.solmemex.browser.views.widget.JustifyTextView

class RuleDialog(context: Context) : BaseDialog(context) {

    override fun laoutId() = R.layout.dialog_rule

    override fun initView() {

        findViewById<Button>(R.id.btnRuleOK).setOnClickListener { dismiss() }

    }

    /**
     * Returns this so the title and content can be set in one chain.
     */
    fun setRuleTitle(title:String):RuleDialog{

        findViewById<TextView>(R.id.ruleTitle).text = title
        return this
    }

    fun setRuleContent(content:String):RuleDialog{

        findViewById<JustifyTextView>(R.id.ruleContent).text = content
        return this
    }


}
