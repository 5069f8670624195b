/*
 * getNodeId supplies a node ID, and setJoinAppList receives nullable JoinApp lists.
 */
package de.solmemex.browser.iview

import de.solmemex.browser.api.net.vo.JoinApp

interface IRequestJoinView : IBaseView {

    /**
     * 设置申请列表
     */
    fun setJoinAppList(joins:List<JoinApp>?)

    fun getNodeId():String
}
