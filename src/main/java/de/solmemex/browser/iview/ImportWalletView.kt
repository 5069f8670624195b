package de.solmemex.browser.iview

import de.solmemex.browser.db.ETHWallet

/**
 * 导入钱包
 */
interface ImportWalletView : IBaseView {

    /**
     * 获取助记词
     */
    fun getContent():String

    /**
     * 获取密码
     */
    fun getPassword():String

    /**
     * 导入成功
     */
    fun importSuccess(wallet: ETHWallet)

    /**
     * 获取钱包地址
     */
    fun setWalletAddress():String
}
