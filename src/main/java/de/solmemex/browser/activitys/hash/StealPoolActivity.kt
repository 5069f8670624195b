/*
 * Hosts two StealFragment tabs in a ViewPager and ties the tab strip to it. The two tabs differ
 * only in the "steal" argument, and their titles come from a fixed array. The screen uses no
 * presenter or view: both factory methods return null.
 */
package de.solmemex.browser.activitys.hash

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment

import de.solmemex.browser.R
import de.solmemex.browser.adapter.PagerAdapter
import de.solmemex.browser.base.BaseOdinActivity
import de.solmemex.browser.base.BasePresenter
import de.solmemex.browser.fragments.StealFragment
import de.solmemex.browser.iview.IBaseView
import kotlinx.android.synthetic.main.activity_steal_pool.*

@Deprecated("5.0.0版本删除")
class StealPoolActivity : BaseOdinActivity<IBaseView, BasePresenter<IBaseView>>() {
    override fun initView() {
        initToolbar(commToolBar, commTitle)

    }

    override fun initData() {
        // Tab order must match the titles array. Index 0 gets steal=true and the first title, and
        // index 1 gets steal=false and the second.
        val tabs: MutableList<Fragment> = mutableListOf()
        val stealableF = StealFragment()
        val stealableB = Bundle()
        stealableB.putBoolean("steal", true)
        stealableF.arguments = stealableB
        val myStealF = StealFragment()
        val myStealB = Bundle()
        myStealB.putBoolean("steal", false)
        myStealF.arguments = myStealB
        tabs.add(stealableF)
        tabs.add(myStealF)
        val titles = arrayOf("可收取", "收取我的")
        stealViewPager.adapter = PagerAdapter(supportFragmentManager, tabs, titles)
        // setupWithViewPager builds the tabs from the pager's adapter, so it runs after the
        // adapter is assigned.
        stealTab.setupWithViewPager(stealViewPager)
    }

    override fun getTitleText(): String {
        return "采矿"
    }

    override fun createPresenter(): BasePresenter<IBaseView>? {
        return null
    }

    override fun createView(): IBaseView? {
        return null
    }

    override fun getLayout() = R.layout.activity_steal_pool

    companion object {
        fun startStealPoolActivity(context: Context) {
            val intent = Intent(context, StealPoolActivity::class.java)
            context.startActivity(intent)
        }
    }
}
