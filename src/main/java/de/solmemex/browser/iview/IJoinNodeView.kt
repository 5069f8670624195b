package de.solmemex.browser.iview

/**
 * 加入超级节点
 */
interface IJoinNodeView : IBaseView {

    /**
     * 获取节点ID
     */
    fun getNodeId(): String

    /**
     * 请求加入成功
     */
    fun joinNodeSuccess()
}
