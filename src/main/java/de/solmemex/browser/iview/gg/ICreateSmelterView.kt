/*
 * Defines a view that shows a rule, supplies name, amount and time inputs, and receives a name
 * check result and a transfer success callback.
 */
package de.solmemex.browser.iview.gg

import de.solmemex.browser.iview.IBaseView

interface ICreateSmelterView : IBaseView {
    fun setRule(rule:String)
    fun getSmelterName():String
    fun getMortgageAmount():String
    /**
     * The time is returned as a Long, while the amount is a String.
     */
    fun getMortgageTime():Long

    fun namePass(pass:Boolean)
    fun transferSuccess()
}
