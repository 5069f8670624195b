/*
 * getLocal supplies the location. openPacket receives an Int id, a share URL and an amount, and
 * setPacket receives a PacketMark.
 */
package de.solmemex.browser.iview

import de.solmemex.browser.api.net.vo.PacketMark

interface IGetPacksView : IBaseView {

    /**
     * 获取位置
     */
    fun getLocal():String

    /**
     * 打开红包
     */
    fun openPacket(id:Int,shareUrl:String,amount:String)

    /**
     * 领取红包
     */
    fun setPacket(pack: PacketMark)
}
