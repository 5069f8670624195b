/*
 * One body-less POST that lists coins as Coin items. Each subscription sends a new request.
 */
package de.solmemex.browser.api.net

import de.solmemex.browser.api.net.base.BaseUrl
import de.solmemex.browser.api.net.vo.Coin
import de.solmemex.browser.api.net.vo.Result
import io.reactivex.Observable
import retrofit2.http.POST

@BaseUrl("https://api.portal.example/v3/odin/coin/")
interface OCBApiService {
    @POST("list")
    fun coinList():Observable<Result<List<Coin>>>
}
