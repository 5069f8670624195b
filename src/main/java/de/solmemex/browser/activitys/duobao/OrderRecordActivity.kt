/*
 * Shows the order records as two swipeable pages, kept in step with the rgStatus radio group above
 * them. initView puts the two order fragments into a PagerAdapter, then wires the pager and the
 * radio group to drive each other: a swipe checks the matching button, and a tap on a button moves
 * the pager. The screen has no presenter or view of its own, so createPresenter and createView
 * both return null.
 */
package de.solmemex.browser.activitys.duobao

import android.content.Context
import android.content.Intent
import android.support.v4.view.ViewPager
import de.solmemex.browser.R
import de.solmemex.browser.adapter.PagerAdapter
import de.solmemex.browser.base.BaseOdinActivity
import de.solmemex.browser.base.BasePresenter
import de.solmemex.browser.fragments.duobao.OrderFragment
import de.solmemex.browser.fragments.duobao.OrderJieXiaoFragment
import de.solmemex.browser.fragments.duobao.OrderJinXingFragment
import de.solmemex.browser.iview.IBaseView
import kotlinx.android.synthetic.main.activity_order_record.*

/**
 * 订单记录页面
 */
class OrderRecordActivity : BaseOdinActivity<IBaseView, BasePresenter<IBaseView>>() {

    // Opens this screen; unlike the other launchers it passes no extras.
    companion object {
        fun startOrderRecordActivity(context: Context) {
            val intent = Intent(context, OrderRecordActivity::class.java)
            context.startActivity(intent)
        }
    }
    override fun getLayout(): Int {
        return R.layout.activity_order_record
    }

    override fun getTitleText(): String {
        return "订单记录"
    }

    override fun getBackIcon(): Int {
        return R.drawable.ic_back
    }

    override fun initData() {

    }

    override fun initView() {
        initToolbar(commToolBar, commTitle)
        // List order sets the page index: 0 is the JinXing page and 1 the JieXiao page, and the
        // index checks in both listeners below must match this order.
        val fragments = arrayListOf<OrderFragment>()
        fragments.add(OrderJinXingFragment.instance)
        fragments.add(OrderJieXiaoFragment.instance)
        duobaoOrderViewPager.adapter = PagerAdapter(supportFragmentManager,fragments,null)
        duobaoOrderViewPager.addOnPageChangeListener(object :ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                when(position) {
                    0 -> {
                        // Checking the button fires rgStatus's listener, which sets currentItem to
                        // the page that is already shown.
                        jinxing.isChecked = true
                    }
                    1 -> {
                        jiexiao.isChecked = true
                    }
                }

            }
        })
        rgStatus.setOnCheckedChangeListener { _, i ->
            when(i) {
                R.id.jinxing -> {
                    duobaoOrderViewPager.currentItem = 0
                }
                R.id.jiexiao -> {
                    duobaoOrderViewPager.currentItem = 1
                }
            }
        }
    }

    override fun createPresenter(): BasePresenter<IBaseView>? {
        return null
    }

    override fun createView(): IBaseView? {
        return null
    }

}
