/*
 * Read-only lookups for DuoBao activities under a shared common path. Three calls are keyed by
 * activityId and return announced data, announced user info and the list of join records.
 * selectJoinInfo takes a participationInfoId instead and returns a single record of the same CYJL
 * type that selectJoinList lists.
 */
package de.solmemex.browser.api.net

import de.solmemex.browser.api.net.base.BaseUrl
import de.solmemex.browser.api.net.vo.Result
import de.solmemex.browser.api.net.vo.duobao.CYJL
import de.solmemex.browser.api.net.vo.duobao.DuoBao
import de.solmemex.browser.api.net.vo.duobao.WFGZ
import de.solmemex.browser.api.net.vo.duobao.ZJXX
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

@BaseUrl("https://203.0.113.10:8021/api/common/")
interface  DuoBaoCommonApiService{

    @POST("getOdinTreasureConfig")
    fun getOdinTreasureConfig(): Observable<Result<WFGZ>>

    @FormUrlEncoded
    @POST("selectAnnounceInfo")
    fun selectAnnounceInfo(@Field("activityId") id :String): Observable<Result<DuoBao>>

    @FormUrlEncoded
    @POST("selectAnnounceUserInfo")
    fun selectAnnounceUserInfo(@Field("activityId") id :String): Observable<Result<ZJXX>>

    @FormUrlEncoded
    @POST("selectJoinList")
    fun selectJoinList(@Field("activityId") id :String): Observable<Result<List<CYJL>>>

    @FormUrlEncoded
    @POST("selectJoinInfo")
    fun selectJoinInfo(@Field("participationInfoId") id :String): Observable<Result<CYJL>>

}
