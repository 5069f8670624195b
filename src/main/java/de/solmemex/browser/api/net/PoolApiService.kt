/*
 * Pool calls. canCreatePool reads a CanCreatePool reply and sends no fields. createPool posts a
 * phone, a code and an Int countryCode, which is sent as decimal text.
 */
package de.solmemex.browser.api.net

import de.solmemex.browser.api.net.base.BaseUrl
import de.solmemex.browser.api.net.vo.CanCreatePool
import de.solmemex.browser.api.net.vo.Result
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

@BaseUrl("https://api.portal.example/v3/m2p/")
interface PoolApiService {
    @FormUrlEncoded
    @POST("askForSpool")
    fun createPool(@Field("phone") phone:String, @Field("code") code:String,@Field("countryCode") countryCode:Int):Observable<Result<Any>>

    @POST("becomePool")
    fun canCreatePool():Observable<Result<CanCreatePool>>
}
