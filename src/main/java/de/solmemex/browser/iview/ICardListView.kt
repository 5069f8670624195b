package de.solmemex.browser.iview

import de.solmemex.browser.api.net.vo.Card

/**
 * 卡权包分配
 */
interface ICardListView : IBaseView {

    /**
     * 设置卡
     */
    fun setCards(cards:List<Card>)
}
