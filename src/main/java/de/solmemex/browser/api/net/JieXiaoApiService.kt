/*
 * One body-less POST that reads the announced list as JieXiao items. It sends no paging fields.
 */
package de.solmemex.browser.api.net

import de.solmemex.browser.api.net.base.BaseUrl
import de.solmemex.browser.api.net.vo.Result
import de.solmemex.browser.api.net.vo.duobao.JieXiao
import io.reactivex.Observable
import retrofit2.http.POST

@BaseUrl("https://203.0.113.10:8021/api/announce/")
interface JieXiaoApiService {
    @POST("selectAnnounceList")
    fun getYiJieXiaoLieBiao(): Observable<Result<List<JieXiao>>>
}
