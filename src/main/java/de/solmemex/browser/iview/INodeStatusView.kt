package de.solmemex.browser.iview

import de.solmemex.browser.api.net.vo.NodeProgress

/**
 * 超级节点 节点状态
 */
interface INodeStatusView : IBaseView {

    /**
     * 设置节点名
     */
    fun setNodeName(name: String)

    /**
     * 设置节点描述
     */
    fun setNodeDesc(desc: String)

    /**
     * 设置头像
     */
    fun setHead(url: String)

    /**
     * 设置节点主ID
     */
    fun setOwnerId(ownerId: String)

    /**
     * 设置节点主
     */
    fun setNodeOwner(name: String)

    /**
     * 设置成员
     */
    fun setNodeMembers(members: String)

    /**
     * 设置创建时间
     */
    fun setCreateTime(time: String)

    /**
     * 设置总hash
     */
    fun setTotalHash(hash: String)

    /**
     * 节点加入动态
     */
    fun setNodeProgress(progress: List<NodeProgress>)
}
