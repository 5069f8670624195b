/*
 * Shows a two-page ViewPager of order lists and keeps it in step with a radio group: checking a
 * button moves the pager, and swiping the pager checks the matching button. Page 0 is the unpaid
 * list and page 1 the completed list, both taken from their shared lazy instances and served by
 * PagerAdapter. No presenter or view is built, since both factory methods return null.
 */
package de.solmemex.browser.fragments

import android.annotation.SuppressLint
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.View
import de.solmemex.browser.R
import de.solmemex.browser.adapter.PagerAdapter
import de.solmemex.browser.base.BaseOdinFragment
import de.solmemex.browser.base.BasePresenter
import de.solmemex.browser.iview.IBaseView
import kotlinx.android.synthetic.main.fragment_hash_order.*

@SuppressLint("StaticFieldLeak")
class HashOrderFragment : BaseOdinFragment<IBaseView, BasePresenter<IBaseView>>() {

    override fun createPresenter(): BasePresenter<IBaseView>? {
        return null
    }

    override fun createView(): IBaseView? {
        return null
    }

    override fun getLayout(): Int {
        return R.layout.fragment_hash_order
    }

    override fun initData() {

    }

    override fun initView(view: View) {
        // The button-to-page mapping must match the order the fragments are added below; any other
        // checked id leaves the page where it is.
        rgHashOrder.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.rbHashOrderCompleted -> vpHashOrder.currentItem = 1
                R.id.rbHashOrderUnpaid -> vpHashOrder.currentItem = 0
                else -> {
                }
            }
        }
        // List order fixes the page positions: index 0 unpaid, index 1 completed.
        val fragmentList = ArrayList<Fragment>()
        val hashOrderUnpaidFragment = HashOrderUnpaidFragment.instance
        val hashOrderCompletedFragment = HashOrderCompletedFragment.instance

        fragmentList.add(hashOrderUnpaidFragment)
        fragmentList.add(hashOrderCompletedFragment)

        // The child fragment manager is used because the pages are nested inside this fragment.
        val pagerAdapter = PagerAdapter(childFragmentManager, fragmentList, null)
        vpHashOrder.adapter = pagerAdapter
        vpHashOrder.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                when (position) {
                    // Checking a button fires the radio group listener above, which points the
                    // pager at the page already selected.
                    0 -> rbHashOrderUnpaid.isChecked = true
                    1 -> rbHashOrderCompleted.isChecked = true
                    else -> {
                    }
                }
            }
        })
    }

    // A single instance, built on first access under a lock, is handed out every time.
    companion object {
        @delegate:SuppressLint("StaticFieldLeak")
        val instance: HashOrderFragment by lazy (LazyThreadSafetyMode.SYNCHRONIZED){ HashOrderFragment() }
    }
}
