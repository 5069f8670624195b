/*
 * Pages through one news column for an INewsView. refresh and loadNormal restart at page 0 with
 * the refresh flag on, while loadMore moves to the next page with it off. The page number and flag
 * are shared fields, so each entry point sets them before loadNews reads them.
 */
package de.solmemex.browser.present

import de.solmemex.browser.api.OdinObserver
import de.solmemex.browser.api.net.vo.NewsItem
import de.solmemex.browser.base.BasePresenter
import de.solmemex.browser.iview.INewsView
import de.solmemex.browser.model.NewsModel

class NewsListPresenter : BasePresenter<INewsView>() {

    /**
     * Page index sent to NewsModel. loadMore raises it, and a failed load-more lowers it again.
     */
    private var startPage = 0
    private var isRefresh = true
    private val newsModel = NewsModel()

    fun refresh() {
        isRefresh = true
        startPage = 0
        // The load types 1, 2 and 0 are passed straight to NewsModel.getNews. Within this class
        // only 2 is checked, where it marks a load-more.
        loadNews(1)
    }

    fun loadMore() {
        isRefresh = false
        startPage++
        loadNews(2)
    }

    fun loadNormal() {
        isRefresh = true
        startPage = 0
        loadNews(0)
    }

    private fun loadNews(loadType : Int) {
        // isRefresh is copied now so that a later call changing the field does not change how this
        // reply is applied.
        val refresh = isRefresh
        newsModel.getNews(view.getColumnId(), startPage, loadType)
                .subscribe(object : OdinObserver<List<NewsItem>>() {
                    override fun onSuccess(data: List<NewsItem>?) {
                        if (view != null && data != null) {
                            view.refreshNewsList(data, refresh)
                        }
                    }

                    // A failed load-more gives its page back, so the next one asks for it again.
                    override fun onFailed(code: Int, error: String?) {
                        if (loadType == 2) startPage--
                        super.onFailed(code, error)
                    }

                    override fun onError(e: Throwable) {
                        if (loadType == 2) startPage--
                        super.onError(e)
                    }
                })
    }


}
