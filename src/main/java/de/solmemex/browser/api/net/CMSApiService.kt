/*
 * Form-encoded POST calls on articles, all keyed by article_id: marking an article watched,
 * commenting, complaining, reading the caller's like state and setting it. queryLiked is the only
 * call with a typed reply (Like); the others return Result<Any>.
 */
package de.solmemex.browser.api.net

import de.solmemex.browser.api.net.base.BaseUrl
import de.solmemex.browser.api.net.vo.Like
import de.solmemex.browser.api.net.vo.Result
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

@BaseUrl("https://api.portal.example/v3/cms/")
interface CMSApiService {
    @FormUrlEncoded
    @POST("addWatchOdin")
    fun addwatchodin(@Field("article_id") article_id:String): Observable<Result<Any>>

    @FormUrlEncoded
    @POST("giveComment")
    fun comment(@Field("user_name") userName:String,@Field("article_id") article_id:String,@Field("content") content:String): Observable<Result<Any>>

    @FormUrlEncoded
    @POST("giveComplaint")
    fun complaint(@Field("article_id") article_id:String,@Field("content") content:String): Observable<Result<Any>>

    @FormUrlEncoded
    @POST("selectIsLike")
    fun queryLiked(@Field("article_id") article_id:String): Observable<Result<Like>>

    /**
     * is_like is an Int, so Retrofit sends its decimal text: 1 becomes the field value "1".
     */
    @FormUrlEncoded
    @POST("giveLike")
    fun like(@Field("article_id") article_id:String,@Field("is_like") is_like:Int): Observable<Result<Any>>
}
