/*
 * Loads the card list through CardModel and hands it to the view; errors are handled by
 * OdinObserver, which is given the view.
 */
package de.solmemex.browser.present

import de.solmemex.browser.api.OdinObserver
import de.solmemex.browser.api.net.vo.Card
import de.solmemex.browser.base.BasePresenter
import de.solmemex.browser.iview.ICardListView
import de.solmemex.browser.model.CardModel

class CardListPresenter: BasePresenter<ICardListView>() {
    fun getCardList() {
        CardModel().getCards().subscribe(object : OdinObserver<List<Card>> (view) {
            override fun onSuccess(data: List<Card>?) {
                // A null list is ignored, and the view is not updated.
                if (data == null) {
                    return
                }
                view.setCards(data)
            }
        })
    }
}
