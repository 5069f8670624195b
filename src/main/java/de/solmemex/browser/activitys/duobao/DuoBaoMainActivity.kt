/*
 * Hosts three duobao screens in a ViewPager and keeps the pager and the bottom radio group in step
 * with each other. initView builds the fragment list, then wires a page listener that checks the
 * matching radio button and a checked-change listener that moves the pager. Page indices 0, 1 and
 * 2 are shared by the fragment list and both listeners. The activity has no presenter or view of
 * its own.
 */
package de.solmemex.browser.activitys.duobao

import android.content.Context
import android.content.Intent
import android.support.v4.view.ViewPager

import de.solmemex.browser.R
import de.solmemex.browser.adapter.PagerAdapter
import de.solmemex.browser.base.BaseOdinActivity
import de.solmemex.browser.base.BaseOdinFragment
import de.solmemex.browser.base.BasePresenter
import de.solmemex.browser.fragments.duobao.DuoBaoHomeFragment
import de.solmemex.browser.fragments.duobao.DuoBaoJieXiaoFragment
import de.solmemex.browser.fragments.duobao.DuoBaoWoFragment
import de.solmemex.browser.iview.IBaseView
import kotlinx.android.synthetic.main.activity_duo_bao_main.*

class DuoBaoMainActivity : BaseOdinActivity<IBaseView, BasePresenter<IBaseView>>() {
    // Returning null means this activity runs without a presenter.
    override fun createPresenter(): BasePresenter<IBaseView>? = null


    override fun createView(): IBaseView? = null

    override fun initView() {


        // The list order fixes page indices: home is 0, JieXiao is 1 and Wo is 2, matching both
        // listeners below.
        val fragmentList = arrayListOf<BaseOdinFragment<*, *>>(
            DuoBaoHomeFragment.instance,
            DuoBaoJieXiaoFragment.instance,
            DuoBaoWoFragment.instance
        )

        val pagerAdapter = PagerAdapter(supportFragmentManager, fragmentList, null)
        dobaomaiViewPager.adapter = pagerAdapter
        // Only onPageSelected does work; swiping to a page checks its radio button.
        dobaomaiViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageSelected(flag: Int) {
                when (flag) {
                    0 -> rbHome.isChecked = true
                    1 -> rbJieXiao.isChecked = true
                    2 -> rbWo.isChecked = true
                }
            }

        })

        // A tapped radio button selects its page, for example rbWo sets item 2; any other id is
        // ignored.
        bottom_navgation.setOnCheckedChangeListener { _, flag ->
            when (flag) {
                R.id.rbHome -> dobaomaiViewPager.currentItem = 0
                R.id.rbJieXiao -> dobaomaiViewPager.currentItem = 1
                R.id.rbWo -> dobaomaiViewPager.currentItem = 2
            }
        }
    }

    override fun initData() {
    }

    override fun getLayout(): Int {
        return R.layout.activity_duo_bao_main
    }

    companion object {

        fun startDuoBaoMainActivity(context: Context) {
            context.startActivity(Intent(context, DuoBaoMainActivity::class.java))
        }
    }
}
