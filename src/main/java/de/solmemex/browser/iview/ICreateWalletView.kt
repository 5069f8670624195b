package de.solmemex.browser.iview

import de.solmemex.browser.db.ETHWallet

/**
 * 创建钱包
 */
interface ICreateWalletView : IBaseView {

    /**
     * 获取钱包名
     */
    fun getWalletName():String

    /**
     * 获取密码
     */
    fun getWalletPwd():String

    /**
     * 跳转到备份钱包
     */
    fun jumpToWalletBackUp(wallet: ETHWallet)
}
