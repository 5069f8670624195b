/*
 * Defines a view that receives a list of Smelter records through setSmelters.
 */
package de.solmemex.browser.iview.gg

import de.solmemex.browser.api.net.vo.gg.Smelter
import de.solmemex.browser.iview.IBaseView

interface ISmeltersView : IBaseView {
    fun setSmelters(list:List<Smelter>)
}
