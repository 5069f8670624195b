/*
 * Defines a view that receives a list of Morgage records through setList.
 */
package de.solmemex.browser.iview.gg

import de.solmemex.browser.api.net.vo.gg.Morgage
import de.solmemex.browser.iview.IBaseView

interface IMiningRecordsView : IBaseView {
    fun setList(list:List<Morgage>)
}
