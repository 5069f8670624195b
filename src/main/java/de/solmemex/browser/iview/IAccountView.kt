package de.solmemex.browser.iview

/**
 * 账户安全
 */
interface IAccountView : IPhoneView {

    /**
     * 获取旧密码
     */
    fun getOtherCode():String


    /**
     * 获取新密码
     */
    fun getPassword():String

    /**
     * 修改密码成功
     */
    fun requestSuccess()

    /**
     * 短信发送成功
     */
    fun smsCodeSent()
}
