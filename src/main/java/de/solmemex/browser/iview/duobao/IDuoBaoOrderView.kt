/*
 * Defines a view that receives DuoBaoOrder entries through setList and DuoBao entries through
 * setProcessList.
 */
package de.solmemex.browser.iview.duobao

import de.solmemex.browser.api.net.vo.duobao.DuoBao
import de.solmemex.browser.api.net.vo.duobao.DuoBaoOrder
import de.solmemex.browser.iview.IBaseView

interface IDuoBaoOrderView : IBaseView {
    fun setList(list:List<DuoBaoOrder>)
    fun setProcessList(list:List<DuoBao>)
}
