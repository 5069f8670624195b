/*
 * Defines a plan view that receives a countdown, a RankList and power values as strings, plus
 * toast messages.
 */
package de.solmemex.browser.iview.plan

import de.solmemex.browser.api.net.vo.RankList
import de.solmemex.browser.iview.IBaseView

interface IPlanViews : IBaseView {
    fun setCountDown(time: String)
    fun setPlanRanks(ranks: RankList)
    fun setMinePower(power: String)
    fun setPoserSum(power: String)
    fun setSurplusPoser(surplusPower: String)
    fun setToast(msg:String)
}
