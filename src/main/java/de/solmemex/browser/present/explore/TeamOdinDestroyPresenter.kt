/*
 * Serves a team destroy screen with two separate requests keyed by the current money address. One
 * fetches the team's destroy records and the other fetches its total power as an integer. Each
 * request rewrites a "0x" address into the "od" form before the call and pushes its result into
 * the view on success.
 */
package de.solmemex.browser.present.explore

import de.solmemex.browser.api.OdinObserver
import de.solmemex.browser.api.net.vo.explore.OdinDestroyMineTeamBean
import de.solmemex.browser.base.BasePresenter
import de.solmemex.browser.iview.explore.ITeamOdinDestroyRecordView
import de.solmemex.browser.model.ExploreApiMode
import de.solmemex.browser.utils.getMoneyAddress

class TeamOdinDestroyPresenter : BasePresenter<ITeamOdinDestroyRecordView>(){
    /**
     * 获取Odin团队销毁记录
     */
    fun getOdinDestroyList() {
        var moneyAddress = getMoneyAddress()
        if (moneyAddress != null && moneyAddress.startsWith("0x")) {
            var address  = moneyAddress.substring(1)
            moneyAddress = "od"+address
        }

        ExploreApiMode().getExploreTeamOdinDestroy(moneyAddress!!).subscribe(object : OdinObserver<List<OdinDestroyMineTeamBean>>() {
            override fun onSuccess(data: List<OdinDestroyMineTeamBean>) {
                view?.getDestroy(data)
            }
        })
    }

    /**
     * 获取Odin团队销毁总力值
     */
    fun getOdinTotalPower() {
        // getOdinTotalPower does the address rewrite by itself, so it can be called before, after
        // or without getOdinDestroyList.
        var moneyAddress = getMoneyAddress()
        if (moneyAddress != null && moneyAddress.startsWith("0x")) {
            var address  = moneyAddress.substring(1)
            moneyAddress = "od"+address
        }

        ExploreApiMode().getExploreTeamOdinPower(moneyAddress!!).subscribe(object : OdinObserver<Int>() {
            override fun onSuccess(data: Int) {
                view?.setTotalPower(data)
            }
        })
    }
}
