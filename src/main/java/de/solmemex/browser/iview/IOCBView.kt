/*
 * Receives a List of Coin, or a setError call that carries no message.
 */
package de.solmemex.browser.iview

import de.solmemex.browser.api.net.vo.Coin

interface IOCBView : IBaseView {

    /**
     * 设置币种列表
     */
    fun setCoinList(list:List<Coin>)

    /**
     * 设置错误状态
     */
    fun setError()
}
