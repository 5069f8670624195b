/*
 * One callback receives the withdrawable amount as a String rather than a number.
 */
package de.solmemex.browser.iview

interface IAccountOverView : IBaseView {

    /**
     * 设置提现小象数
     */
    fun setOdinOverage(overage:String)
}
