/*
 * First-run introduction. A ViewPager shows one centred TextView per entry of pages, built in code
 * rather than from a layout, and the start button is made visible when the last page is selected.
 * Pressing it records the guide flag, opens MainActivity and finishes, so pressing back does not
 * return to the guide. The screen uses no presenter.
 */
package de.solmemex.browser.activitys

import android.content.Intent
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import de.solmemex.browser.R
import de.solmemex.browser.base.BaseOdinActivity
import de.solmemex.browser.base.BasePresenter
import de.solmemex.browser.iview.IBaseView
import de.solmemex.browser.utils.put
import kotlinx.android.synthetic.main.activity_guide.*

/**
 * 引导页：首次启动时由SplashActivity打开，最后一页的按钮记下"guide"标志后进入主页面
 */
class GuideActivity : BaseOdinActivity<IBaseView, BasePresenter<IBaseView>>() {

    // 每页一段说明，顺序即翻页顺序
    private val pages = arrayOf("Odin 钱包\n\n管理你的钱包与资产", "挖矿\n\n算力越高，挖矿收益越多", "我的\n\n绑定矿池，购买算力")

    override fun createPresenter(): BasePresenter<IBaseView>? = null

    override fun createView(): IBaseView? = null

    override fun getLayout() = R.layout.activity_guide

    override fun initView() {
        vpGuide.adapter = object : PagerAdapter() {
            override fun getCount() = pages.size

            // Each page is keyed by its own view: instantiateItem returns the TextView itself, so
            // an identity comparison is enough.
            override fun isViewFromObject(view: View, any: Any) = view === any

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val page = TextView(mContext)
                page.gravity = Gravity.CENTER
                page.textSize = 20f
                page.text = pages[position]
                container.addView(page)
                return page
            }

            // Removes the object the pager hands back, which is the TextView added in
            // instantiateItem.
            override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
                container.removeView(any as View)
            }
        }
        // 只有最后一页显示开始按钮
        vpGuide.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                btnGuideStart.visibility = if (position == pages.size - 1) View.VISIBLE else View.GONE
            }
        })
        btnGuideStart.setOnClickListener {
            // SplashActivity读取此标志，之后启动直接进入主页面
            put("guide", true)
            startActivity(Intent(mContext, MainActivity::class.java))
            finish()
        }
    }

    override fun initData() {
    }

    // Returns false for this screen; the base activity decides what that turns off.
    override fun showBindEth(): Boolean {
        return false
    }
}
