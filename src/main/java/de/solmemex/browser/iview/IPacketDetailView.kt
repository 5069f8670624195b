/*
 * Packet detail contract: getPacketId supplies an Int ID. Setters push the location, a nullable
 * head URL, the name, description and amount, a nullable record list, and banners tagged with an
 * Int type. setAdUrl takes no argument.
 */
package de.solmemex.browser.iview

import de.solmemex.browser.api.net.vo.PacketDetail

interface IPacketDetailView : IBaseView {

    /**
     * 设置位置
     */
    fun setLocal(local:String)

    /**
     * 红包id
     */
    fun getPacketId():Int

    /**
     * 设置头像
     */
    fun setHead(headUrl:String?)

    /**
     * 设置名字
     */
    fun setName(name:String)

    /**
     * 设置广告链接
     */
    fun setAdUrl()

    /**
     * 描述
     */
    fun setDesc(desc:String)

    /**
     * 红包总金额
     */
    fun setAmount(amount:String)

    /**
     * 红包领取记录
     */
    fun setRecord(record:ArrayList<PacketDetail.ListEntity>?)

    /**
     * 播放横幅
     */
    fun setBanners(type:Int,banners:ArrayList<PacketDetail.PacketEntity.ImgEntity>?)
}
