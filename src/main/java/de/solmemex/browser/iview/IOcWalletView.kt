/*
 * getAddress, getType and getPageNum supply an address, coin type and page number, and
 * setTransfers receives the OcTransfer list.
 */
package de.solmemex.browser.iview

import de.solmemex.browser.api.net.vo.OcTransfer

interface IOcWalletView : IBaseView {

    /**
     * 获取钱包地址
     */
    fun getAddress(): String

    /**
     * 获取币种类型
     */
    fun getType(): String

    /**
     * 获取当前页
     */
    fun getPageNum(): Int

    fun setTransfers(transfers: List<OcTransfer>)
}
