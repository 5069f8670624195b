/*
 * Shows one news category in a list with pull-to-refresh and paging on scroll. setCategoryIndex
 * stores the category's column id in the arguments, and NewsListPresenter reads it through
 * getColumnId. Pulling down calls presenter.refresh. Reaching the bottom calls loadMore only while
 * the last page was full. refreshNewsList then either replaces or appends the adapter's items.
 */
package de.solmemex.browser.fragments

import android.os.Bundle
import android.view.View
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

import de.solmemex.browser.R
import de.solmemex.browser.adapter.NewsItemAdapter
import de.solmemex.browser.api.net.vo.NewsItem
import de.solmemex.browser.base.BaseOdinFragment
import de.solmemex.browser.iview.INewsView
import de.solmemex.browser.present.NewsListPresenter
import de.solmemex.browser.utils.Constants
import kotlinx.android.synthetic.main.fragment_news_list.*

class NewsListFragment : BaseOdinFragment<INewsView, NewsListPresenter>(), INewsView {

    // True only when the last page delivered at least 50 items. A page of 30, for example, stops
    // further paging.
    private var isAllowLoadMore: Boolean = false
    private var mNewsAdapter: NewsItemAdapter? = null

    override fun initView(view: View) {
        refreshNews!!.setColorSchemeColors(resources.getColor(android.R.color.holo_red_light),
                resources.getColor(android.R.color.holo_green_light),
                resources.getColor(android.R.color.holo_blue_light))
        refreshNews!!.setOnRefreshListener { presenter!!.refresh() }

        rvNewsList.setHasFixedSize(false)
        rvNewsList!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // onScrolled fires on every scroll step, so this check runs repeatedly while the
                // list is moving.
                if (isSlideToBottom(rvNewsList) && isAllowLoadMore) {
                    presenter.loadMore()
                }
            }
        })

        val layoutManager = LinearLayoutManager(context!!.applicationContext)
        rvNewsList!!.layoutManager = layoutManager
        mNewsAdapter = NewsItemAdapter(context)
        rvNewsList!!.adapter = mNewsAdapter
    }

    // setCategoryIndex must run before this point, because getColumnId dereferences the arguments
    // with !!.
    override fun initData() {
        assert(arguments != null)
        presenter.loadNormal()
    }

    override fun getColumnId(): String? {
        return arguments!!.getString("columnId")

    }

    // The index must lie within Constants.NEWS_CATEGORIES. The new Bundle replaces any arguments
    // set earlier.
    fun setCategoryIndex(index: Int) {
        arguments = Bundle().apply { putString("columnId", Constants.NEWS_CATEGORIES[index]) }
    }

    override fun getLayout(): Int {
        return R.layout.fragment_news_list
    }

    override fun refreshNewsList(newsSummaries: List<NewsItem>, isRefresh: Boolean) {

        // The presenter must pass an ArrayList, because both branches cast the list to ArrayList.
        isAllowLoadMore = newsSummaries.size >= 50
        // A refresh stops the spinner and replaces the list. Any other result is appended as the
        // next page.
        if (isRefresh) {
            refreshNews!!.isRefreshing = false
            mNewsAdapter!!.setNewsList(newsSummaries as ArrayList<NewsItem>)
        } else {
            mNewsAdapter!!.addNewsList(newsSummaries as ArrayList<NewsItem>)
        }
    }

    override fun showBindEth(): Boolean {
        return false
    }

    override fun createPresenter(): NewsListPresenter? {
        return NewsListPresenter()
    }

    override fun createView(): INewsView {
        return this
    }

    companion object {

        /**
         * Returns false for a null view. Otherwise it reports whether the visible window reaches
         * the end of the content.
         */
        fun isSlideToBottom(recyclerView: RecyclerView?): Boolean {
            if (recyclerView == null) return false

            // The visible height plus the scrolled offset is compared with the total height. For
            // example, extent 800 plus offset 1200 against range 2000 gives 2000 >= 2000, so the
            // result is true.
            val slideExtent = recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
            val allExtent = recyclerView.computeVerticalScrollRange()
            return slideExtent >= allExtent
        }
    }
}
