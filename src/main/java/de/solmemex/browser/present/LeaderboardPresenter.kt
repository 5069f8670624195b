/*
 * Fetches the hash ranking and spreads it over the champion, second-place and third-place slots
 * plus a list of the remaining entries.
 */
package de.solmemex.browser.present

import de.solmemex.browser.api.OdinObserver
import de.solmemex.browser.api.net.vo.LoginInfo
import de.solmemex.browser.base.BasePresenter
import de.solmemex.browser.iview.IHashRankingView
import de.solmemex.browser.model.MiningModel

class LeaderboardPresenter : BasePresenter<IHashRankingView>() {
    fun getHashRanking() {
        val miningModel = MiningModel()
        miningModel.getHashRanking().subscribe(object : OdinObserver<List<LoginInfo?>?>(view) {
            override fun onSuccess(data: List<LoginInfo?>?) {
                if (data == null || view == null) {
                    return
                }
                // An empty list sets nothing. With 5 entries, index 0 becomes champion, 1 second
                // and 2 third, and setRankingList receives indices 3 and 4. With exactly 3
                // entries, setRankingList is never called.
                if (data!!.size == 1) {
                    view!!.setChampion(data!![0])
                } else if (data!!.size == 2) {
                    view!!.setChampion(data!![0])
                    view!!.setSecondPlace(data!![1])
                } else if (data!!.size >= 3) {
                    view!!.setChampion(data!![0])
                    view!!.setSecondPlace(data!![1])
                    view!!.setThirdPlace(data!![2])

                    if (data!!.size > 3) {
                        view!!.setRankingList(data?.subList(3, data!!.size))
                    }
                }
            }
        })
    }
}
