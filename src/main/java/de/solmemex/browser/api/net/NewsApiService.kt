/*
 * Two calls on the news CMS: getColumn lists NewsColumn items, and getNews pages through one
 * column's NewsItem list by taxonomy_id. page and page_size are Ints sent as decimal text, so page
 * 2 with size 20 posts page=2 and page_size=20.
 */
package de.solmemex.browser.api.net

import de.solmemex.browser.api.net.base.BaseUrl
import de.solmemex.browser.api.net.vo.NewsColumn
import de.solmemex.browser.api.net.vo.NewsItem
import de.solmemex.browser.api.net.vo.Result
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

@BaseUrl("http://bbs.forum.example:8032/cms/")
interface NewsApiService {
    /**
     * 获取栏目
     */
    @POST("getTaxonomy")
    fun getColumn():Observable<Result<List<NewsColumn>>>

    /**
     * 获取新闻列表
     */
    @FormUrlEncoded
    @POST("getArticle")
    fun getNews(@Field("page") page:Int,@Field("page_size") pageSize:Int,@Field("taxonomy_id") columnId:String): Observable<Result<List<NewsItem>>>


}
