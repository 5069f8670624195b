/*
 * One callback receives a nullable List of Node, so implementors must handle null.
 */
package de.solmemex.browser.iview

import de.solmemex.browser.api.net.vo.Node

/**
 * 超级节点列表
 */
interface INodeListView : IBaseView {

    fun setSuperNodeList(nodes:List<Node>?)
}
