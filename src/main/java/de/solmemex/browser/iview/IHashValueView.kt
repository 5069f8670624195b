/*
 * Paging contract: getStartPage and getPageNum give the page index and page size, and getAddress
 * gives the address. setHashValues receives the resulting HashValue list.
 */
package de.solmemex.browser.iview

import de.solmemex.browser.api.net.vo.HashValue

interface IHashValueView : IBaseView {

    /**
     * 获取当前页
     */
    fun getStartPage():Int

    /**
     * 获取每页显示的行数
     */
    fun getPageNum():Int

    /**
     * 设置挖矿明细数据
     */
    fun setHashValues(hashValues: List<HashValue>)

    /**
     * 获取地址
     */
    fun getAddress():String
}
