/*
 * Calls for the explore feature: remaining award config, club power and team records, sign-up
 * status and sign-up, a time config read by key, and burn sums and records. Relative paths resolve
 * under the class's API root. The burn calls and setLockOthor carry a host inside their own
 * annotations.
 */
package de.solmemex.browser.api.net

import de.solmemex.browser.api.net.base.BaseUrl
import de.solmemex.browser.api.net.vo.ExploreMode
import de.solmemex.browser.api.net.vo.Result
import de.solmemex.browser.api.net.vo.explore.BindBean
import de.solmemex.browser.api.net.vo.explore.OdinDestroyBean
import de.solmemex.browser.api.net.vo.explore.OdinDestroyMineTeamBean
import de.solmemex.browser.api.net.vo.explore.OtherDestroyBean
import de.solmemex.browser.api.net.vo.explore.getTimeBean
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

@BaseUrl("https://api.portal.example/v3/")
interface  ExploreApiService{
    @POST("config/awardStimulate/remain")
    fun getExplore():Observable<Result<ExploreMode>>

    @POST("user/club/total/power")
    @FormUrlEncoded
    fun getExploreTeamOdinPower(@Field("walletAddress") userAddress: String):Observable<Result<Int>>

    @POST("user/club/team")
    @FormUrlEncoded
    fun getExploreTeamOdinDestroy(@Field("walletAddress") userAddress: String):Observable<Result<List<OdinDestroyMineTeamBean>>>

    @POST("user/club/signup/status")
    @FormUrlEncoded
    fun getActivityStatus(@Field("walletAddress") walletAddress: String):Observable<Result<Int>>

    /**
     * Sends userAddress and clubWord and returns a BindBean. getActivityStatus reads an Int for a
     * walletAddress.
     */
    @POST("user/club/signup")
    @FormUrlEncoded
    fun getExploreSubmitKey(@Field("userAddress") userAddress: String,@Field("clubWord") clubWord:String):Observable<Result<BindBean>>

    /**
     * The parameter named phone is sent as configKey, and the reply is a getTimeBean.
     */
    @POST("config/get/byKey")
    @FormUrlEncoded
    fun getExploreTime(@Field("configKey") phone: String):Observable<Result<getTimeBean>>

    /**
     * The URL is absolute, so Retrofit ignores the base URL for this call. Field names are encoded
     * by default, so params[beginTime] goes out as params%5BbeginTime%5D. The parameter named
     * token fills params[endTime], and phone fills address.
     */
    @FormUrlEncoded
    @POST("http://203.0.113.20:8034/user/power/odin/burn/sum")
    fun getExploreOdinSun(@Field("address") phone: String,@Field("params[beginTime]") beginTime: String,@Field("params[endTime]") token: String): Observable<Result<String>>

    /**
     * Same host, fields and time window as getExploreOdinSun, but it returns a list of
     * OdinDestroyBean records instead of a String.
     */
    @FormUrlEncoded
    @POST("http://203.0.113.20:8034/user/power/odin/burn/record")
    fun getExploreOdinDestroy(@Field("address") phone: String,@Field("params[beginTime]") beginTime: String,@Field("params[endTime]") token: String): Observable<Result<List<OdinDestroyBean>>>

    /**
     * Uses the same time-window fields as the odin burn calls, but the address goes out as
     * fromAddress.
     */
    @FormUrlEncoded
    @POST("http:/203.0.113.30:8135/power/frigGung/burn/sum")
    fun getExploreOtherSun(@Field("fromAddress") phone: String,@Field("params[beginTime]") beginTime: String, @Field("params[endTime]") token: String): Observable<Result<String>>

    @FormUrlEncoded
    @POST("http:/203.0.113.30:8135/power/frigGung/burn/record")
    fun getExploreOtherDestroy(@Field("fromAddress") phone: String,@Field("params[beginTime]") beginTime: String, @Field("params[endTime]") token: String): Observable<Result<List<OtherDestroyBean>>>

    @GET("http://203.0.113.30:9207/othor/expansions/othor")
    fun setLockOthor(@Query("address") address: String, @Query("month") month: String,@Query("hash") hash: String): Observable<Result<String>>

}
