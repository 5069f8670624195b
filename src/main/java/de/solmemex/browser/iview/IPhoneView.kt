package de.solmemex.browser.iview

/**
 * 继承电话号
 */
interface IPhoneView : IBaseView {

    /**
     * 电话号
     */
    fun getTelNum():String

    /**
     * 获取验证码
     */
    fun getSmsCode():String
}
