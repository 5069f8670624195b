/*
 * One form POST that reads transfer records for an address, filtered by type and coinType strings.
 * It returns them as OcTransfer items.
 */
package de.solmemex.browser.api.net

import de.solmemex.browser.api.net.base.BaseUrl
import de.solmemex.browser.api.net.vo.OcTransfer
import de.solmemex.browser.api.net.vo.Result
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

@BaseUrl("http:/203.0.113.30:8135/coin/")
interface SBApiService {

    @FormUrlEncoded
    @POST("transRecord")
    fun getTransferRecord(@Field("address") address: String,@Field("type") type : String,@Field("coinType") coinType: String): Observable<Result<List<OcTransfer>>>

}
