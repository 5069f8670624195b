/*
 * Licence calls: claiming a free licence, listing inactive ones, reading count, price, status and
 * rank, activating, giving, and listing transfers. getFreeLicence and getLicenceStatus both return
 * LoginInfo. The two give methods post to the same trunadd1/lisence1 path.
 */
package de.solmemex.browser.api.net

import de.solmemex.browser.api.net.base.BaseUrl
import de.solmemex.browser.api.net.vo.Licence
import de.solmemex.browser.api.net.vo.LicencePrice
import de.solmemex.browser.api.net.vo.LoginInfo
import de.solmemex.browser.api.net.vo.Rank
import de.solmemex.browser.api.net.vo.Result
import de.solmemex.browser.api.net.vo.Transfer
import de.solmemex.browser.api.net.vo.UseableCount
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

@BaseUrl("https://api.portal.example/v3/lisence/")
interface LicenceApiService {

    @POST("get/freelisence")
    fun getFreeLicence():Observable<Result<LoginInfo>>

    @POST("inactive/lisence")
    fun licences():Observable<Result<List<Licence>>>

    @POST("infos")
    fun getLicenceCount():Observable<Result<UseableCount>>

    @POST("price")
    fun getLicencePrice():Observable<Result<LicencePrice>>

    @FormUrlEncoded
    @POST("activate/lisence")
    fun licenceActive(@Field("licence") licence:String):Observable<Result<Any>>

    @FormUrlEncoded
    @POST("info")
    fun getLicenceStatus(@Field("licence") licence:String):Observable<Result<LoginInfo>>

    @POST("promotion/rank")
    fun getRank():Observable<Result<List<Rank>>>

    /**
     * Shares its path with licenceGives. The two requests differ only in whether lisenceId or
     * count is sent next to to_login_name.
     */
    @FormUrlEncoded
    @POST("trunadd1/lisence1")
    fun licenceGift(@Field("lisenceId") lisenceId:String,@Field("to_login_name") to_login_name:String):Observable<Result<Any>>//赠送许可证

    /**
     * count is an Int sent as decimal text: 3 becomes "3", posted alongside the same to_login_name
     * field that licenceGift uses.
     */
    @FormUrlEncoded
    @POST("trunadd1/lisence1")
    fun licenceGives(@Field("count") count:Int,@Field("to_login_name") to_login_name:String):Observable<Result<Any>>

    @POST("trunrecord")
    fun transList():Observable<Result<List<Transfer>>>


}
