package de.solmemex.browser.iview

import de.solmemex.browser.api.net.vo.Line
import de.solmemex.browser.api.net.vo.Pie

/**
 * 超级节点详情
 */
interface INodeDetailView : IBaseView {

    /**
     * 设置头像
     */
    fun setHead(url:String)

    /**
     * 设置节点主ID
     */
    fun setOwnerId(ownerId:String)

    /**
     * 设置节点主
     */
    fun setNodeOwner(name:String)

    /**
     * 设置节点成员
     */
    fun setNodeMembers(members:String)

    /**
     * 设置创建时间
     */
    fun setCreateTime(time:String)

    /**
     * 设置总hash
     */
    fun setTotalHash(hash:String)

    /**
     * 设置饼状图
     */
    fun setPieChart(pies:List<Pie>)

    /**
     * 节点总算力曲线图
     */
    fun setLineChart(lines:List<Line>)
}
