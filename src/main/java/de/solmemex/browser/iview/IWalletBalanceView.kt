/*
 * Wallet balance and transfer contract: getters supply the from and to addresses, private key,
 * amount and fee as Strings, and the limit as a Long. transferSuccess returns the transaction
 * hash. setBalance, setSuanLi and the message-less setError push state into the view.
 */
package de.solmemex.browser.iview

import de.solmemex.browser.api.net.vo.AddressSuanli

interface IWalletBalanceView : IBaseView {

    /**
     * 转账目标地址
     */
    fun getToAddress():String

    /**
     * 转账数量
     */
    fun getAmount():String

    /**
     * 转账limit
     */
    fun getLimit():Long

    /**
     * 转账fee
     */
    fun getFee():String

    /**
     * 转账from地址
     */
    fun getFromAddress():String


    /**
     * 转账私钥
     */
    fun getPrivateKey():String

    /**
     * 设置钱包余额
     */
    fun setBalance(balance:String)

    /**
     * 获取地址
     */
    fun getAddress():String

    /**
     * 交易成功
     */
    fun transferSuccess(hash:String)


    /**
     * 算力更新
     */
    fun setSuanLi(addressSuanli:AddressSuanli)

    fun setError()
}
