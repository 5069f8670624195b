/*
 * Credentials come out through two getters, and loginSuccess returns the name and licence status.
 */
package de.solmemex.browser.iview

/**
 * 登录
 */
interface ILoginView : IBaseView {

    fun getAccount():String

    fun getPassword():String

    fun loginSuccess(loginName:String,licenceStatus:Int)
}
