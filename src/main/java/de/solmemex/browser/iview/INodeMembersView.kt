package de.solmemex.browser.iview

import de.solmemex.browser.api.net.vo.Member

/**
 * 节点矿池 成员列表
 */
interface INodeMembersView : IBaseView {

    /**
     * 获取节点id
     */
    fun getNodeId():String

    /**
     * 设置成员
     */
    fun setMembers(members:List<Member>?)
}
