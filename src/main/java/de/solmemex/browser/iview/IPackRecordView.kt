/*
 * Receives a total amount String and a nullable List of Packet.
 */
package de.solmemex.browser.iview

import de.solmemex.browser.api.net.vo.Packet

interface IPackRecordView : IBaseView {

    /**
     * 红包总数量
     */
    fun setTotalAmount(amount:String)


    /**
     * 设置红包列表
     */
    fun setPacketList(list:List<Packet>?)
}
