package de.solmemex.browser.iview

/**
 * 绑定活动
 */
interface IBindView : IBaseView {

    /**
     * 设置邮箱和手机绑定状态
     */
    fun setStatus(status: Int)

    /**
     * 请求失败
     */
    fun setErrStatus(msg: String)

    /**
     * 获取编号
     */
    fun getActivityNumber(): String

    /**
     * 结束
     */
    fun finishActivityNumber()

    /**
     * 结束有误
     */
    fun finishActivityErrorNumber(msg: String)
}
