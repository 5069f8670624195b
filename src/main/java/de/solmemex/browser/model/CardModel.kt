/*
 * Card data access for the UI. Calls go to CardApiService, or for ordering to an OrderApiService
 * built per call, and most results are composed with RxSchedulers.ioMain. getUserRole also stores
 * the role type before the result reaches subscribers.
 */
package de.solmemex.browser.model

import de.solmemex.browser.api.net.CardApiService
import de.solmemex.browser.api.net.OrderApiService
import de.solmemex.browser.api.net.base.ApiBuilder
import de.solmemex.browser.api.net.vo.Card
import de.solmemex.browser.api.net.vo.MyCard
import de.solmemex.browser.api.net.vo.PayParam
import de.solmemex.browser.api.net.vo.Result
import de.solmemex.browser.api.net.vo.Role
import de.solmemex.browser.rx.RxSchedulers
import de.solmemex.browser.utils.put
import de.solmemex.browser.utils.Constants

import io.reactivex.Observable

/**
 * 卡牌相关 Model
 */
class CardModel : BaseModel() {

    private val cardApiService: CardApiService = ApiBuilder.buildService(CardApiService::class.java)

    fun getUserRole(): Observable<Result<Role>> {
        return cardApiService
                .getUserRole()
                .map {
                    // This map runs before compose, upstream of the ioMain threading. Only a
                    // result whose code equals Constants.HTTP_OK is stored under the key userRole.
                    // Every result, success or not, is passed on unchanged.
                    if (it.code == Constants.HTTP_OK) {
                        put("userRole",it.data.type)
                    }
                    it
                }
                .compose(RxSchedulers.ioMain())
    }

    /**
     * 获取卡牌列表
     */
    fun getCards(): Observable<Result<List<Card>>> {
        return cardApiService.getCards()
                .compose(RxSchedulers.ioMain())
    }

    /**
     * 获取我的卡牌
     */
    fun getMyCard(): Observable<Result<MyCard>> {
        return cardApiService.getMyCard()
                .compose(RxSchedulers.ioMain())
    }

    fun callAfterBuy(cardId : String, hash : String): Observable<Result<Any>> {
        return cardApiService.callAfterBuy(cardId, hash)
    }

    /**
     * 下单
     */
    fun createCardOrder(id: String, price: String): Observable<Result<PayParam>> {
        // A new OrderApiService is built on every call instead of being kept in a field. The price
        // is sent in two argument positions and the last three strings are empty.
        val apiService = ApiBuilder.buildService(OrderApiService::class.java)
        return apiService
                .crateOrder("6", 7, 1, price, price, id, "", "", "")
                .compose(RxSchedulers.ioMain())
    }
}
