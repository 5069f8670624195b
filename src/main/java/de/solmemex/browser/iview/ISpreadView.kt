/*
 * UserPresenter fills this from the invite info: the level, the invite count and the invited
 * users.
 */
package de.solmemex.browser.iview

import de.solmemex.browser.api.net.vo.LoginInfo

interface ISpreadView : IBaseView {

    fun setLevel(level: Int)

    fun setSpreadCount(count: Int)

    fun setSpreadList(spreadList: List<LoginInfo>?)
}
