/*
 * Defines a view that receives an integer total power and OdinDestroyMineTeamBean records through
 * getDestroy.
 */
package de.solmemex.browser.iview.explore

import de.solmemex.browser.api.net.vo.explore.OdinDestroyMineTeamBean
import de.solmemex.browser.iview.IBaseView

interface ITeamOdinDestroyRecordView : IBaseView {
    fun setTotalPower(power:Int)
    fun getDestroy(list:List<OdinDestroyMineTeamBean>)
}
