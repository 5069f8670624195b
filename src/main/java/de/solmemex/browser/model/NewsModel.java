/*
 * News columns and articles, plus like, comment, complaint and watch requests, over two services
 * built once in the constructor. Columns are cached for an hour using the inherited window.
 * Articles are cached per column in internal storage and served according to a request mode. The
 * interaction calls simply forward to the CMS service with the shared scheduler transform.
 */
package de.solmemex.browser.model;

import de.solmemex.browser.api.net.CMSApiService;
import de.solmemex.browser.api.net.NewsApiService;
import de.solmemex.browser.api.net.base.ApiBuilder;
import de.solmemex.browser.api.net.vo.Like;
import de.solmemex.browser.api.net.vo.NewsColumn;
import de.solmemex.browser.api.net.vo.NewsItem;
import de.solmemex.browser.api.net.vo.Result;
import de.solmemex.browser.rx.RxSchedulers;
import de.solmemex.browser.utils.InternalStorageUtil;
import de.solmemex.browser.utils.SPUtilKt;
import de.solmemex.browser.utils.Constants;

import io.reactivex.Observable;

import java.io.Serializable;
import java.util.List;

public class NewsModel extends BaseModel {

    private NewsApiService newsApiService;
    private CMSApiService cmsApiService;

    /**
     * The news service is built by its own builder method and the CMS service by the general one;
     * both instances are reused by every call on this model.
     */
    public NewsModel() {
        newsApiService = ApiBuilder.buildNewsService(NewsApiService.class);
        cmsApiService = ApiBuilder.buildService(CMSApiService.class);
    }

    public Observable<Result<List<NewsColumn>>> getColumn() {
        final String cacheTimeKey = "columnCacheTime";
        long saveTime = SPUtilKt.getLong(cacheTimeKey, 0);
        // Inside the window the stored list is emitted as a success without a null check, so the
        // Result carries whatever storage returns.
        if (System.currentTimeMillis() - saveTime < TIMEDIFFERENCE) {
            @SuppressWarnings("unchecked")
            List<NewsColumn> newsColumns = (List<NewsColumn>) InternalStorageUtil.getInstance()
                    .getSerializable("column");
            return Observable.just(new Result("", Constants.HTTP_OK, newsColumns));
        }
        return newsApiService.getColumn()
                .map(result -> {
                    // The cache and the timestamp are written only for non-null data. With a null
                    // payload the old timestamp stays, so an expired window stays expired and the
                    // next call fetches again.
                    if (result.getData() != null) {
                        InternalStorageUtil.getInstance()
                                .save("column", (Serializable) result.getData());
                        SPUtilKt.put(cacheTimeKey, System.currentTimeMillis());
                    }
                    return result;
                })
                .compose(RxSchedulers.ioMain());
    }

    public Observable<Result<List<NewsItem>>> getNews(String columnId, int currentPage, int requestMode) {
        // mode 1: always fetch and cache; mode 0: serve cache if present; otherwise plain fetch
        switch (requestMode) {
            case 1:
                return getNewsWithCache(columnId, currentPage);
            case 0:
                // The cache key is the column id alone, not the page, so mode 0 returns whichever
                // page was fetched last for that column.
                @SuppressWarnings("unchecked")
                List<NewsItem> newsItems = (List<NewsItem>) InternalStorageUtil.getInstance()
                        .getSerializable(columnId);
                if (newsItems != null) {
                    // The refresh is subscribed here with handlers that ignore both value and
                    // error. It only rewrites the cache for a later call, while the caller gets
                    // the stored list at once.
                    getNewsWithCache(columnId, currentPage)
                            .subscribe(result -> { }, throwable -> { });
                    return Observable.just(new Result(
                            "", Constants.HTTP_OK, newsItems));
                }
                return getNewsWithCache(columnId, currentPage);
            case 2:
            default:
                // Page size is fixed at 50 here and in the caching path; this path neither reads
                // nor writes storage.
                return newsApiService.getNews(currentPage, 50, columnId)
                        .compose(RxSchedulers.ioMain());
        }
    }

    private Observable<Result<List<NewsItem>>> getNewsWithCache(String columnId, int currentPage) {
        return newsApiService.getNews(currentPage, 50, columnId)
                .map(result -> {
                    // Saves every response's data under the column id, regardless of the result
                    // code, before the scheduler transform. It then stamps one timestamp key
                    // shared by all columns.
                    InternalStorageUtil.getInstance()
                            .save(columnId, (Serializable) result.getData());
                    String newsCacheTimeKey = "newsCacheTime";
                    SPUtilKt.put(newsCacheTimeKey, System.currentTimeMillis());
                    return result;
                })
                .compose(RxSchedulers.ioMain());
    }

    public Observable<Result<Like>> queryLiked(String newsId) {
        return cmsApiService.queryLiked(newsId)
                .compose(RxSchedulers.ioMain());
    }

    public Observable<Result<Object>> like(String newsId, int direct) {
        return cmsApiService.like(newsId, direct)
                .compose(RxSchedulers.ioMain());
    }

    public Observable<Result<Object>> comment(String newsId, String msg, String isComment) {
        return cmsApiService.comment(newsId, msg, isComment)
                .compose(RxSchedulers.ioMain());
    }

    public Observable<Result<Object>> complaint(String newsId, String msg) {
        return cmsApiService.complaint(newsId, msg)
                .compose(RxSchedulers.ioMain());
    }

    public Observable<Result<Object>> addwatchodin(String miner_address) {
        return cmsApiService.addwatchodin(miner_address)
                .compose(RxSchedulers.ioMain());
    }
}
