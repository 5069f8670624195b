/*
 * One callback receives a nullable Rank list, so implementors must handle null.
 */
package de.solmemex.browser.iview

import de.solmemex.browser.api.net.vo.Rank

/**
 * 生矿计划
 */
interface IProPlanView : IBaseView {

    fun setRanks(ranks:List<Rank>?)
}
