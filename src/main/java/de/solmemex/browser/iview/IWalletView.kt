/*
 * Adds an Odin total String, a freeze String and a canWithdraw Boolean to IUserBasicInfo.
 */
package de.solmemex.browser.iview

/**
 * 钱包界面
 */
interface IWalletView : IUserBasicInfo {

    /**
     * 设置小象总价值
     */
    fun setOdinOver(over:String)

    /**
     * 设置小象冻结价值
     */
    fun setOdinFreeze(freeze:String)

    fun isCanWithdraw(canWithdraw:Boolean)
}
