/*
 * Shows the list of notices that the presenter loads, marks an unread notice as read when it is
 * tapped, and opens the detail screen with that notice's title, content and time. initView sets up
 * the list and its adapter before initData asks the presenter for notices. The presenter then
 * hands the result back through setNotices.
 */
package de.solmemex.browser.activitys

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

import de.solmemex.browser.R
import de.solmemex.browser.adapter.NoticeAdapter
import de.solmemex.browser.api.net.vo.Notice
import de.solmemex.browser.base.BaseOdinActivity
import de.solmemex.browser.iview.INoticeView
import de.solmemex.browser.present.NoticePresenter
import de.solmemex.browser.utils.ViewUtil

/**
 * 公告页
 */
class NoticeActivity:BaseOdinActivity<INoticeView, NoticePresenter<INoticeView>>(), INoticeView{

    override fun initView() {
        initToolbar(findViewById(R.id.commToolBar), findViewById(R.id.commTitle))

        val rvNotice: RecyclerView = findViewById(R.id.rvNotice)
        rvNotice.layoutManager = LinearLayoutManager(mContext)

        noticeAdapter = NoticeAdapter(R.layout.recycler_item_notice)
        // The empty view is shown whenever the adapter holds no items, including before the first
        // result arrives.
        noticeAdapter!!.emptyView = ViewUtil.emptyView(mContext)
        findViewById<RecyclerView>(R.id.rvNotice).adapter = noticeAdapter
        noticeAdapter!!.setOnItemClickListener { adapter, view, position ->
            val notice = adapter.getItem(position) as Notice
            //0为未读
            if (notice.status == 0){//点击公告标志为已读
                presenter.noticeRead(notice.noticeId!!)
            }
            // The tap opens the detail screen whether or not the notice was unread, and the extra
            // keys must match the ones NoticeDetailActivity reads.
            val intent = Intent(mContext, NoticeDetailActivity::class.java)
            intent.putExtra("title", notice.noticeTitle)
            intent.putExtra("content", notice.noticeContent)
            intent.putExtra("time", notice.createTime)
            startActivity(intent)
        }
    }

    override fun initData() {
        presenter.getNotice()
    }

    private var noticeAdapter: NoticeAdapter? = null

    override fun getLayout() = R.layout.activity_notice

    override fun setNotices(notices: List<Notice>) {
        // This replaces the whole list and needs initView to have run first, because the !! on a
        // null adapter would throw.
        noticeAdapter!!.setNewData(notices)
    }

    override fun createPresenter() = NoticePresenter<INoticeView>()

    override fun createView() = this

    override fun getTitleText(): String = getString(R.string.announcement_message)

}
