/*
 * Loads the user's card through a CardModel created per call. It pushes the card's status,
 * countdown parts, name, powers and hash figures to the IMyCardView.
 */
package de.solmemex.browser.present

import de.solmemex.browser.api.OdinObserver
import de.solmemex.browser.api.net.vo.MyCard
import de.solmemex.browser.base.BasePresenter
import de.solmemex.browser.iview.IMyCardView
import de.solmemex.browser.model.CardModel

class MyCardPresenter :BasePresenter<IMyCardView>(){

    fun getMyCard() {
        val cardModel = CardModel()
        cardModel.getMyCard().subscribe(object : OdinObserver<MyCard>(view) {
            override fun onSuccess(data: MyCard?) {
                data?.run {
                    // activeStatus, cardPower and powerDescs are asserted non-null with !!, so a
                    // reply missing any of them throws inside onSuccess.
                    view.setActiveStatus(activeStatus!!)
                    // For status 0, lastTime is a comma-separated string whose first three parts
                    // go to setLastTime. For example, "1,2,3" gives "1", "2" and "3". With fewer
                    // than three parts, setLastTime is skipped.
                    if (activeStatus == 0 && lastTime.isNotEmpty()) {
                       val list =  lastTime.split(",")
                        if(list.size >= 3) {
                            view.setLastTime(list[0], list[1], list[2])
                        }
                    }
                    view.setCardName(cardName)
                    view.setCardPowers(cardPower!!)
                    view.setCardPowerDescs(powerDescs!!)
                    view.setHash(totalHash, lastHash)
                }
            }
        })
    }

}
