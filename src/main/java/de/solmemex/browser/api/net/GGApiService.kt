/*
 * Smeltery calls under the gungnir path: pledge rules, name checks, lookup by address, ranking,
 * creating, joining and redeeming, plus record and earnings queries. The write calls all send a
 * transactionHash with address and profit, and create and join also send a month. Morgage lists
 * come from both record/morgage and getPledgeLog. XXYY comes from both getPledgeNumAndEarnings and
 * record/total.
 */
package de.solmemex.browser.api.net

import de.solmemex.browser.api.net.base.BaseUrl
import de.solmemex.browser.api.net.vo.Result
import de.solmemex.browser.api.net.vo.gg.ExtractTrans
import de.solmemex.browser.api.net.vo.gg.F
import de.solmemex.browser.api.net.vo.gg.GGMain
import de.solmemex.browser.api.net.vo.gg.GGRule
import de.solmemex.browser.api.net.vo.gg.Morgage
import de.solmemex.browser.api.net.vo.gg.Smelter
import de.solmemex.browser.api.net.vo.gg.XXYY
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

@BaseUrl("https://api.portal.example/v3/")
interface GGApiService {

    /**
     * type is sent as a String, so callers pass the rule type already formatted as text.
     */
    @POST("gungnir/smeltery/getPledgeRule")
    @FormUrlEncoded
    fun getPledgeRule(@Field("type") type: String):Observable<Result<GGRule>>

    /**
     * Sends the name as smelteryName, while createSmeltery sends it as name. The reply type is F.
     */
    @POST("gungnir/smeltery/selectSameName")
    @FormUrlEncoded
    fun selectSameName(@Field("smelteryName") name: String):Observable<Result<F>>

    @POST("gungnir/smeltery/prepositionByAddress")
    @FormUrlEncoded
    fun prepositionByAddress(@Field("address") address: String):Observable<Result<GGMain>>

    @POST("gungnir/record/morgage")
    @FormUrlEncoded
    fun morgageRecord( @Field("address") address: String):Observable<Result<List<Morgage>>>

    @POST("gungnir/smeltery/smelteryRank")
    fun smelteryRank():Observable<Result<List<Smelter>>>

    /**
     * createSmeltery and joinSmeltery send the same address, transactionHash, profit and month
     * fields. Create gives a new name, while join points at an existing smelteryId.
     */
    @POST("gungnir/smeltery/createSmeltery")
    @FormUrlEncoded
    fun createSmeltery(@Field("name") name:String, @Field("address") address:String,@Field("transactionHash") transactionHash: String,@Field("profit") profit:String,@Field("month") month: String):Observable<Result<Any>>

    @POST("gungnir/smeltery/joinSmeltery")
    @FormUrlEncoded
    fun joinSmeltery(@Field("smelteryId") smelteryId:String,@Field("address") address:String, @Field("transactionHash") transactionHash: String,@Field("profit") profit:String,@Field("month") month: String):Observable<Result<Any>>

    /**
     * Takes no smelteryId or month, only address, profit and transactionHash.
     */
    @POST("gungnir/smeltery/redemption")
    @FormUrlEncoded
    fun redemption(@Field("address") address: String, @Field("profit") profit: String,@Field("transactionHash") transactionHash: String):Observable<Result<Any>>

    @POST("gungnir/smeltery/getExtractTrans")
    @FormUrlEncoded
    fun getExtractTrans(@Field("address") address: String):Observable<Result<List<ExtractTrans>>>

    /**
     * Keyed by both userAddress and smelteryId. The field is named userAddress here, but address
     * in the other calls.
     */
    @POST("gungnir/mySmelteryController/getPledgeNumAndEarnings")
    @FormUrlEncoded
    fun getPledgeNumAndEarnings(@Field("userAddress") userAddress: String, @Field("smelteryId") smelteryId: String):Observable<Result<XXYY>>

    @POST("gungnir/mySmelteryController/getPledgeLog")
    @FormUrlEncoded
    fun getPledgeLog(@Field("smelteryId") smelteryId: String):Observable<Result<List<Morgage>>>

    /**
     * Returns the same XXYY type as getPledgeNumAndEarnings, but is keyed only by address.
     */
    @POST("gungnir/record/total")
    @FormUrlEncoded
    fun recordTotal(@Field("address") address: String): Observable<Result<XXYY>>
}
