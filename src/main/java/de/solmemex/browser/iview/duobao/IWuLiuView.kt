/*
 * Defines a view keyed by id that receives shipment fields as strings and a list of WuLiu entries.
 */
package de.solmemex.browser.iview.duobao

import de.solmemex.browser.api.net.vo.duobao.WuLiu
import de.solmemex.browser.iview.IBaseView

interface IWuLiuView : IBaseView {
    val id:String

    fun setWuLiuMC(mc:String)
    fun setDanHao(dh:String)
    fun setAddress(add:String)
    fun setSHR(shr:String)
    fun setJPTP(tp:String)
    /**
     * The list may be null.
     */
    fun setWuLiu(list: List<WuLiu>?)
}
