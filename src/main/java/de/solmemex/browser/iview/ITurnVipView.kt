package de.solmemex.browser.iview

/**
 * 转换VIP
 */
interface ITurnVipView : IBaseView {

    /**
     * 设置可使用许可证
     */
    fun setUseableLicence(licence:String?)
    /**
     * 设置可使用数量
     */
    fun setUseableCount(count:String)

    /**
     * 转换成功
     */
    fun turnVipSuccess()
}
