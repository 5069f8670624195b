/*
 * Card calls under one base path. Three body-less POSTs read the caller's card list, role and own
 * card, and none of them takes a user parameter. callAfterBuy reports a purchase.
 */
package de.solmemex.browser.api.net

import de.solmemex.browser.api.net.base.BaseUrl
import de.solmemex.browser.api.net.vo.Card
import de.solmemex.browser.api.net.vo.MyCard
import de.solmemex.browser.api.net.vo.Result
import de.solmemex.browser.api.net.vo.Role
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

@BaseUrl("https://api.portal.example/v3/blackSmall/blackcard/")
interface CardApiService {

    /**
     * Sends cardId with the purchase hash under the field name transactionHash, even though the
     * Kotlin parameter is named hash.
     */
    @FormUrlEncoded
    @POST("callAfterBuy")
    fun callAfterBuy(@Field("cardId") cardId:String,@Field("transactionHash") hash:String): Observable<Result<Any>>

    @POST("queryBlackCardListByUserId")
    fun getCards():Observable<Result<List<Card>>>

    @POST("queryIdentityByUserId")
    fun getUserRole():Observable<Result<Role>>

    @POST("queryHasBlackCardByUserId")
    fun getMyCard():Observable<Result<MyCard>>
}
