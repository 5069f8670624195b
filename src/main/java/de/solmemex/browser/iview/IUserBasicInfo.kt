/*
 * Shared user setters: the head URL, login name and pool name accept null, but the licence String
 * does not.
 */
package de.solmemex.browser.iview

/**
 * 用户共同信息
 */
interface IUserBasicInfo : IBaseView {

    fun setHeadhUrl(headUrl:String?)

    fun setLoginName(loginName:String?)

    fun setPoolName(poolName:String?)

    fun setLicenceStr(licenceStr:String)
}
