/*
 * Calls for DuoBao activities: carousel banners, the list of running activities, news, one
 * activity's detail, then a two-step order. createOrder returns an OrderResult for an activityId
 * and participation_num. payConfirm then reports the payment for the same activityId and
 * participation_num.
 */
package de.solmemex.browser.api.net

import de.solmemex.browser.api.net.base.BaseUrl
import de.solmemex.browser.api.net.vo.Result
import de.solmemex.browser.api.net.vo.duobao.Banner
import de.solmemex.browser.api.net.vo.duobao.DuoBao
import de.solmemex.browser.api.net.vo.duobao.DuoBaoMsg
import de.solmemex.browser.api.net.vo.duobao.OrderResult
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

@BaseUrl("https://203.0.113.10:8021/api/activityController/")
interface DuoBaoApiService {

    @POST("selectHomeCarousel")
    fun selectHomeCarousel():Observable<Result<List<Banner>>>

    @POST("getHaveInActivity")
    fun getDuoBaoList():Observable<Result<List<DuoBao>>>

    @POST("getNews")
    fun getDuoBaoMsg():Observable<Result<DuoBaoMsg>>

    @FormUrlEncoded
    @POST("getActivityDetail")
    fun getDuoBaoDetail(@Field("id") id:String):Observable<Result<DuoBao>>

    /**
     * participation_num is a String, so callers format the count themselves, and it is sent
     * exactly as given.
     */
    @FormUrlEncoded
    @POST("payment")
    fun createOrder(@Field("activityId") id :String,@Field("participation_num") num:String):Observable<Result<OrderResult>>

    /**
     * Needs the user_activity_key plus the activityId and participation_num that were ordered. It
     * also sends the payment's transaction_hash and transaction_odin values.
     */
    @FormUrlEncoded
    @POST("confirm")
    fun payConfirm(@Field("user_activity_key") key :String,@Field("activityId") id :String,@Field("participation_num") number:String
    ,@Field("transaction_hash") hash:String,@Field("transaction_odin") odin:String): Observable<Result<Any>>

}
