/*
 * Describes four wallet queries as a Retrofit interface, each keyed by an address and returning an
 * RxJava Observable of a Result that wraps a list of records. The two POST calls send form fields
 * to paths resolved against the host from BaseUrl. The two GET calls give full URLs, which
 * Retrofit uses in place of that base.
 */
package de.solmemex.browser.api.net

import de.solmemex.browser.api.net.base.BaseUrl
import de.solmemex.browser.api.net.vo.HashValue
import de.solmemex.browser.api.net.vo.MiningIncome
import de.solmemex.browser.api.net.vo.OcTransfer
import de.solmemex.browser.api.net.vo.Result

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

@BaseUrl("http://203.0.113.1:8034/")
interface WalletApiService {
    @FormUrlEncoded
    @POST("mine/detail")
    fun getMinigIncome(@Field("address") address: String): Observable<Result<List<MiningIncome>>>

    /**
     * Paged by page number; pageSize falls back to 20 only when a Kotlin caller omits it, and it
     * is still sent as a form field.
     */
    @FormUrlEncoded
    @POST("user/transRecord")
    fun getTransferRecord(
        @Field("address") address: String,
        @Field("type") type: String, @Field("page") page: Int, @Field("pageSize") pageSize: Int = 20
    ): Observable<Result<List<OcTransfer>>>

    @GET("http://203.0.113.2:9205/othor/expansion/expansionRecord")
    fun getOthorRecord(@Query("userAddress") address: String, @Query("page") page: Int = 1): Observable<Result<List<OcTransfer>>>

    /**
     * Unlike the other paged calls, page and pageSize are strings here, so callers pass the
     * numbers as text, e.g. "1" with the default "20".
     */
    @GET("http://203.0.113.3:9204/power/getPowerRecordByAddress")
    fun getPowerRecord(@Query("address") address: String, @Query("page") page: String, @Query("pageSize") pageSize: String = "20"): Observable<Result<List<HashValue>>>
}
