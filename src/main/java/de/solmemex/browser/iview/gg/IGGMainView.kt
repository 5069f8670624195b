/*
 * Defines a view that receives one GGMain object through setData.
 */
package de.solmemex.browser.iview.gg

import de.solmemex.browser.api.net.vo.gg.GGMain
import de.solmemex.browser.iview.IBaseView

interface IGGMainView : IBaseView {
    fun setData(data:GGMain)
}
