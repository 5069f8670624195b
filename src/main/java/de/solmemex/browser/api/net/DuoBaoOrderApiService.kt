/*
 * Calls for the caller's DuoBao orders, delivery address and SMS check, with paths split into
 * myPage/order, myPage/address and sms. jiangpin and process return DuoBao lists, while yiJieXiao
 * returns DuoBaoOrder items. wuliu fetches one JiangPin for an activityId.
 */
package de.solmemex.browser.api.net

import de.solmemex.browser.api.net.base.BaseUrl
import de.solmemex.browser.api.net.vo.Result
import de.solmemex.browser.api.net.vo.duobao.Address
import de.solmemex.browser.api.net.vo.duobao.DuoBao
import de.solmemex.browser.api.net.vo.duobao.DuoBaoOrder
import de.solmemex.browser.api.net.vo.duobao.JiangPin
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

@BaseUrl("https://203.0.113.10:8021/api/")
interface  DuoBaoOrderApiService{

    /**
     * No fields are sent, so the list is chosen by path alone; process uses the same reply type.
     */
    @POST("myPage/order/win")
    fun jiangpin(): Observable<Result<List<DuoBao>>>

    @POST("myPage/order/process")
    fun process(): Observable<Result<List<DuoBao>>>

    @FormUrlEncoded
    @POST("myPage/order/win/delivery")
    fun wuliu(@Field("activityId") id: String): Observable<Result<JiangPin>>

    @POST("myPage/address/get")
    fun getAddress(): Observable<Result<Address>>

    @POST("myPage/order/announce")
    fun yiJieXiao(): Observable<Result<List<DuoBaoOrder>>>

    /**
     * Posts to myPage/address/insert with the same four fields that dzgx sends to
     * myPage/address/update. getAddress reads back a single Address.
     */
    @FormUrlEncoded
    @POST("myPage/address/insert")
    fun tjdz(@Field("name") name: String,
                      @Field("phone") phone: String,
                      @Field("address") address: String,
                      @Field("address_info") address_info: String): Observable<Result<Any>>

    @FormUrlEncoded
    @POST("myPage/address/update")
    fun dzgx(@Field("name") name: String,
                      @Field("phone") phone: String,
                      @Field("address") address: String,
                      @Field("address_info") address_info: String): Observable<Result<Any>>

    /**
     * sendSms and yz both post a phone field. yz also adds a remark field and posts to
     * sms/verifycode.
     */
    @FormUrlEncoded
    @POST("sms/sendSms")
    fun sendSms(@Field("phone") phone: String): Observable<Result<Any>>

    @FormUrlEncoded
    @POST("sms/verifycode")
    fun yz(@Field("phone") phone: String,@Field("remark") remark: String): Observable<Result<Any>>

}
