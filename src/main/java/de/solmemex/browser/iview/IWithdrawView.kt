/*
 * Adds phone, SMS code, amount and ethUrl getters, plus the withdrawSuccess and smsCodeSent
 * callbacks.
 */
package de.solmemex.browser.iview

/**
 * 提现
 */
interface IWithdrawView : IUserEthPhoneView {

    fun getPhone():String

    fun getSmsCode():String

    fun getAmount():String

    fun getEthUrl():String

    fun withdrawSuccess()

    /**
     * 短信发送成功
     */
    fun smsCodeSent()
}
