/*
 * Defines a view that receives a list of DuoBao items through setJiangPinList.
 */
package de.solmemex.browser.iview.duobao

import de.solmemex.browser.api.net.vo.duobao.DuoBao
import de.solmemex.browser.iview.IBaseView

interface IJiangPinView : IBaseView {
    fun setJiangPinList(list:List<DuoBao>)
}
