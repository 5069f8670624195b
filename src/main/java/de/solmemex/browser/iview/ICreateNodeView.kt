/*
 * Supplies a node name and description. createSuccess returns the new node ID, while updateSuccess
 * carries nothing.
 */
package de.solmemex.browser.iview

interface ICreateNodeView : IBaseView {

    /**
     * 获取节点名称
     */
    fun getNodeName():String

    /**
     * 获取节点描述
     */
    fun getNodeDesc():String

    /**
     * 创建成功
     */
    fun createSuccess(nodeId:String)

    fun updateSuccess()
}
