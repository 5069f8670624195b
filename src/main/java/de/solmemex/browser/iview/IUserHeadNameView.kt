/*
 * Receives the display name and the head picture URL that UserPresenter takes from the stored
 * user.
 */
package de.solmemex.browser.iview

interface IUserHeadNameView : IBaseView {

    fun setLoginName(loginName: String?)

    fun setHeadhUrl(headUrl: String?)
}
