/*
 * One no-argument canCreatePool callback, inherited by ILicenceManagerView and InviteView.
 */
package de.solmemex.browser.iview

/**
 * 能否创建生矿池
 */
interface ICanCreatePoolView : IBaseView {

    fun canCreatePool()
}
