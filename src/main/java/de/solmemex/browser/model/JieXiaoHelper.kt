/*
 * Builds one file-private JieXiaoApiService and exposes a single argument-free list query,
 * composed with RxSchedulers.ioMain() and not filtered here.
 */
package de.solmemex.browser.model

import de.solmemex.browser.api.net.JieXiaoApiService
import de.solmemex.browser.api.net.base.ApiBuilder
import de.solmemex.browser.api.net.vo.Result
import de.solmemex.browser.api.net.vo.duobao.JieXiao
import de.solmemex.browser.rx.RxSchedulers
import io.reactivex.Observable

private val jieXiaoApiService = ApiBuilder.buildService(JieXiaoApiService::class.java)

// 已揭晓列表
fun getYiJieXiaoLieBiao(): Observable<Result<List<JieXiao>>> {
    return jieXiaoApiService.getYiJieXiaoLieBiao()
        .compose(RxSchedulers.ioMain())
}
