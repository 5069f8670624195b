/*
 * Fetches app configuration: each method calls the service held in appConfigService and composes
 * the result with RxSchedulers.ioMain.
 */
package de.solmemex.browser.model

import de.solmemex.browser.api.net.AppConfigService
import de.solmemex.browser.api.net.base.ApiBuilder
import de.solmemex.browser.api.net.vo.Actives
import de.solmemex.browser.api.net.vo.Result
import de.solmemex.browser.rx.RxSchedulers

import io.reactivex.Observable

class AppConfigModel {

    /**
     * A var, so it can be replaced after construction; both methods read it at each call.
     */
    var appConfigService: AppConfigService = ApiBuilder.buildService(AppConfigService::class.java)


    fun getActiveConfig(): Observable<Result<Actives>> {
        return appConfigService.getActiveConfig()
                .compose(RxSchedulers.ioMain())
    }

    fun getAirDropTime(): Observable<Result<String>> {
        return appConfigService.getAirDropTime()
                .compose(RxSchedulers.ioMain())
    }
}
