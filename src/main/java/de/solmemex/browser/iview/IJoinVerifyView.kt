/*
 * Join-application review contract: getApplyId supplies the application ID, and each setJv method
 * takes one String for the head URL, name, proportion, time, hash or node hash. verifyPass and
 * verifyRefuse report the decision.
 */
package de.solmemex.browser.iview

interface IJoinVerifyView : IBaseView{

    /**
     * 获取加入申请表
     */
    fun getApplyId():String

    /**
     * 设置头像
     */
    fun setJvHead(url:String)

    /**
     * 设置姓名
     */
    fun setJvName(name:String)

    /**
     * 设置算力占比
     */
    fun setJvProportion(proportion:String)

    /**
     * 设置时间
     */
    fun setJvTime(time:String)

    /**
     * 设置HASH
     */
    fun setJvHash(hash:String)

    /**
     * 设置节点HASH
     */
    fun setJvNodeHash(nodeHash:String)

    /**
     * 审核通过
     */
    fun verifyPass()


    /**
     * 拒绝
     */
    fun verifyRefuse()
}
