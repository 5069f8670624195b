/*
 * Declares two body-less POST calls under the app config root: one returns an Actives payload and
 * the other a String. Each Observable sends its request only when it is subscribed.
 */
package de.solmemex.browser.api.net

import de.solmemex.browser.api.net.base.BaseUrl
import de.solmemex.browser.api.net.vo.Actives
import de.solmemex.browser.api.net.vo.Result
import io.reactivex.Observable
import retrofit2.http.POST

@BaseUrl("https://api.portal.example/v3/odin/")
interface AppConfigService {

    @POST("activity/getActivityList")
    fun getActiveConfig():Observable<Result<Actives>>

    @POST("activity/airDropTime")
    fun getAirDropTime():Observable<Result<String>>

}
