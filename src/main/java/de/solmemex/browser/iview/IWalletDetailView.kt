/*
 * getAddress supplies a wallet address, and setData receives one GGMain object.
 */
package de.solmemex.browser.iview

import de.solmemex.browser.api.net.vo.gg.GGMain

interface IWalletDetailView : IBaseView {

    /**
     * 获取钱包地址
     */
    fun getAddress():String

    fun setData(data: GGMain)
}
