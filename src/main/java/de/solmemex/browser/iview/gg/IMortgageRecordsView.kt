/*
 * Defines a view that, like the mining records view, receives Morgage records through setList.
 */
package de.solmemex.browser.iview.gg

import de.solmemex.browser.api.net.vo.gg.Morgage
import de.solmemex.browser.iview.IBaseView

interface IMortgageRecordsView : IBaseView {
    fun setList(list:List<Morgage>)
}
