/*
 * Two setters take a phone String and an ethUrl String, and IWithdrawView adds matching getters.
 */
package de.solmemex.browser.iview

interface IUserEthPhoneView : IBaseView {

    fun setPhone(phone:String)

    fun setEthUrl(ethUrl:String)
}
