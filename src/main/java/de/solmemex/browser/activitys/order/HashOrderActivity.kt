/*
 * Shows hash-package orders on two swipeable tabs. The unpaid and completed order fragments sit in
 * a ViewPager, a TabLayout is linked to that pager, and each page has a fixed title.
 */
package de.solmemex.browser.activitys.order

import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import de.solmemex.browser.R
import de.solmemex.browser.activitys.BaseActivity
import de.solmemex.browser.adapter.PagerAdapter
import de.solmemex.browser.fragments.HashOrderCompletedFragment
import de.solmemex.browser.fragments.HashOrderUnpaidFragment

class HashOrderActivity : BaseActivity() {

    lateinit var mTabHash: TabLayout
    lateinit var mVpHash: ViewPager
    override fun initView() {
        mTabHash = findViewById(R.id.tabHash)
        mVpHash = findViewById(R.id.vpHash)

        // The order of this list must match the title array below, because both are read by
        // position: page 0 gets the first title.
        val fragments = listOf<Fragment>(
                HashOrderUnpaidFragment.instance,
                HashOrderCompletedFragment.instance)

        mVpHash.adapter = PagerAdapter(supportFragmentManager, fragments, arrayOf("未支付", "已完成"))
        // Tabs follow the pager from here on, so swiping pages and tapping tabs stay in step; the
        // adapter is assigned first.
        mTabHash.setupWithViewPager(mVpHash)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_hash_order
    }

    override fun loadData() {

    }

    override fun getTitleText(): String {
        return "算力包订单"
    }
}
