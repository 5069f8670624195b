package de.solmemex.browser.iview

/**
 * 小象充值界面
 */
interface IRechargeView : IBaseView {

    /**
     * 设置充值地址
     */
    fun setRechargeAddress(url: String)

    /**
     * 设置充值地址二维码
     */
    fun setRechargeQrcode(url: String)
}
