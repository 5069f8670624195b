/*
 * A single form POST that reads airdrop records for an address and coinType. It returns them as
 * Morgage items, the same type that GGApiService.morgageRecord returns.
 */
package de.solmemex.browser.api.net

import de.solmemex.browser.api.net.base.BaseUrl
import de.solmemex.browser.api.net.vo.Result
import de.solmemex.browser.api.net.vo.gg.Morgage
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

@BaseUrl("http:/203.0.113.30:8135/")
interface FuckGGApiService {

    @FormUrlEncoded
    @POST("gungnir/record/airdrop")
    fun airdropRecord(@Field("address") address: String,@Field("coinType") coinType: String): Observable<Result<List<Morgage>>>
}
