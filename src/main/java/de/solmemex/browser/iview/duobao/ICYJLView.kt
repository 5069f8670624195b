/*
 * Defines a view that supplies an id and receives a list of CYJL records.
 */
package de.solmemex.browser.iview.duobao

import de.solmemex.browser.api.net.vo.duobao.CYJL
import de.solmemex.browser.iview.IBaseView

interface ICYJLView : IBaseView {
    val id:String

    fun setList(list:List<CYJL>)
}
