/*
 * Shows a single notice from the intent extras that the list screen sends. The content is parsed
 * as HTML into a justified text view, while the title and time are shown as plain text. The screen
 * has no presenter or view interface, so both factory methods return null.
 */
package de.solmemex.browser.activitys

import android.os.Build
import android.support.v7.widget.Toolbar
import android.text.Html
import android.widget.TextView

import de.solmemex.browser.R
import de.solmemex.browser.base.BaseOdinActivity
import de.solmemex.browser.base.BasePresenter
import de.solmemex.browser.iview.IBaseView
import de.solmemex.browser.views.widget.JustifyTextView

/**
 * 公告详情页
 */
class NoticeDetailActivity : BaseOdinActivity<IBaseView, BasePresenter<IBaseView>>(){

    override fun initView() {
        initToolbar(findViewById<Toolbar>(R.id.commToolBar), null)
    }

    override fun initData() {
        //设置HTML兼容
        if (Build.VERSION.SDK_INT >= 24) {
            val instructions = Html.fromHtml(intent.getStringExtra("content"), Html.FROM_HTML_MODE_LEGACY)
            findViewById<JustifyTextView>(R.id.tvNoticeContent).text = instructions
        } else {
            @Suppress("DEPRECATION")
            val instructions = Html.fromHtml(intent.getStringExtra("content"))
            findViewById<JustifyTextView>(R.id.tvNoticeContent).text = instructions
        }
        // The title and time are set as plain strings without HTML parsing.
        findViewById<TextView>(R.id.tvNoticeTitle).text = intent.getStringExtra("title")
        findViewById<TextView>(R.id.tvNoticeTime).text = intent.getStringExtra("time")
    }

    override fun createPresenter(): BasePresenter<IBaseView>? = null

    override fun createView(): IBaseView? = null

    override fun getLayout() = R.layout.activity_notice_detail
}
