/*
 * Builds one file-private OCBApiService at load time and exposes coinList, which returns the
 * service Observable composed with RxSchedulers.ioMain() and adds no caching or filtering.
 */
package de.solmemex.browser.model

import de.solmemex.browser.api.net.OCBApiService
import de.solmemex.browser.api.net.base.ApiBuilder
import de.solmemex.browser.api.net.vo.Coin
import de.solmemex.browser.api.net.vo.Result
import de.solmemex.browser.rx.RxSchedulers
import io.reactivex.Observable

private val oCBApiService = ApiBuilder.buildService(OCBApiService::class.java)

// 币列表
fun coinList(): Observable<Result<List<Coin>>> {
    return oCBApiService.coinList().compose(RxSchedulers.ioMain())
}
