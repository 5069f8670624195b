package de.solmemex.browser.iview

import de.solmemex.browser.api.net.vo.Licence

/**
 * 未激活 Licence 列表 (older MVP view).
 */
interface ILicenceListView {

    fun setLicences(list: MutableList<Licence>?)

    fun licenceActiveSuccess(licenceId: String?)

    fun editAliseSuccess(aliseName: String?)
}
