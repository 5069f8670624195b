/*
 * Declares every setter of IPlanViews again without extending it, and adds getters for number, Q
 * value and time plus two completion callbacks.
 */
package de.solmemex.browser.iview.plan

import de.solmemex.browser.api.net.vo.RankList
import de.solmemex.browser.iview.IBaseView

interface ILockPlanViews : IBaseView {
    fun setCountDown(time: String)
    fun setPlanRanks(ranks: RankList)
    fun setMinePower(power: String)
    fun setPoserSum(power: String)
    fun setSurplusPoser(surplusPower: String)
    fun setToast(msg:String)
    /**
     * All three inputs come back as strings, so any parsing is left to the caller.
     */
    fun getNumber():String
    fun getQValue():String
    fun getTime():String
    fun setAppOnSuccess()
    fun finishLock()
}
