/*
 * A single form POST that sends a hash together with a hashResult value to the check path and
 * returns a String result.
 */
package de.solmemex.browser.api.net

import de.solmemex.browser.api.net.base.BaseUrl
import de.solmemex.browser.api.net.vo.Result
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

@BaseUrl("https://203.0.113.10:8021/api/hash/")
interface HashApiService {
    @FormUrlEncoded
    @POST("check")
    fun check(@Field("hash") hash: String,@Field("hashResult") hashResult:String):Observable<Result<String>>

}
