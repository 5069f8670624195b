/*
 * Supplies an address and a page number, and receives OcTransfer lists, the same element type that
 * IOcWalletView uses.
 */
package de.solmemex.browser.iview

import de.solmemex.browser.api.net.vo.OcTransfer

interface IOthorValueView : IBaseView {

    fun setOthorValues(transfers:List<OcTransfer>)

    /**
     * 获取钱包地址
     */
    fun getAddress():String

    /**
     * 刷新页数
     */
    fun getPageNum():Int
}
