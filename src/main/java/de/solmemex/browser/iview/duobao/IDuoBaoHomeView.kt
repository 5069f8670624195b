/*
 * Defines a home view that receives banners, a DuoBao list and a text message.
 */
package de.solmemex.browser.iview.duobao

import de.solmemex.browser.api.net.vo.duobao.Banner
import de.solmemex.browser.api.net.vo.duobao.DuoBao
import de.solmemex.browser.iview.IBaseView

interface IDuoBaoHomeView : IBaseView {
    fun setBanners(list:List<Banner>)
    /**
     * This is the only setter here that accepts a nullable list, so implementations must handle
     * null.
     */
    fun setDuoBaoList(list:List<DuoBao>?)
    fun setDuoBaoMsg(msg:String)
}
