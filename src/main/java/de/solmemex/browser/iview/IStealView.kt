/*
 * getIsSteal supplies a Boolean flag, and setStealData receives a List of Steal.
 */
package de.solmemex.browser.iview

import de.solmemex.browser.api.net.vo.Steal

interface IStealView : IBaseView {

    /**
     * 偷取动画
     */
    fun getIsSteal():Boolean

    /**
     * 设置偷取数据
     */
    fun setStealData(data:List<Steal>)
}
