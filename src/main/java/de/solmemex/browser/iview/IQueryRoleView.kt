package de.solmemex.browser.iview

/**
 * 用户身份识别
 */
interface IQueryRoleView : IUserBasicInfo {

    /**
     * 开始node状态
     */
    fun startNodeStatus(nodeId:String)

    /**
     * 开始node列表
     */
    fun startNodeList()
}
