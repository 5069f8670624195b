/*
 * Shows received and sent records in two tabs, each a PackRecordFragment told which list to load
 * by an integer "status" argument. The fragments and tab titles go into a PagerAdapter in the same
 * order. The TabLayout is bound to the ViewPager, so each tab shows the adapter's title and
 * switches pages when tapped. This screen has no presenter or view.
 */
package de.solmemex.browser.activitys.hash

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.support.v7.widget.Toolbar

import de.solmemex.browser.R
import de.solmemex.browser.adapter.PagerAdapter
import de.solmemex.browser.base.BaseOdinActivity
import de.solmemex.browser.base.BasePresenter
import de.solmemex.browser.fragments.PackRecordFragment
import de.solmemex.browser.iview.IBaseView

class PackRecordActivity : BaseOdinActivity<IBaseView, BasePresenter<IBaseView>>() {

    override fun getTitleText(): String {
        return getString(R.string.Red_envelope_record) }

    lateinit var  receivePack:PackRecordFragment
    lateinit var  sendedPack:PackRecordFragment

    override fun initView() {
        initToolbar(findViewById<Toolbar>(R.id.packRecordToolbar),null)

        val bundle1 = Bundle()
        // Status 0 goes to the receiving tab and status 1 to the sent tab; the fragment order must
        // match the title order below.
        bundle1.putInt("status",0)
        val bundle2 = Bundle()
        bundle2.putInt("status",1)
        receivePack = PackRecordFragment()
        sendedPack = PackRecordFragment()
        receivePack.arguments = bundle1
        sendedPack.arguments = bundle2
        val fragments = arrayListOf(receivePack,sendedPack)
        val adapter =
            PagerAdapter(
                supportFragmentManager,
                fragments,
                arrayOf(
                    getString(R.string.Receivingrecords),
                    getString(R.string.Sentrecord)
                )
            )
        findViewById<ViewPager>(R.id.viewpageRecord).adapter = adapter
        // Called after the adapter is set, so the tabs are built from its page titles.
        findViewById<TabLayout>(R.id.pakcRecordTab).setupWithViewPager(findViewById<ViewPager>(R.id.viewpageRecord))

    }

    override fun initData() {
    }

    override fun createPresenter(): BasePresenter<IBaseView>? {
        return null
    }

    override fun createView(): IBaseView? {
        return null
    }

    override fun getLayout(): Int {
        return R.layout.activity_pack_record
    }

    companion object {
        /**
         * Starts this screen with no extras.
         */
        fun startPackRecordActivity(context: Context){
            val intent = Intent(context,PackRecordActivity::class.java)
            context.startActivity(intent)
        }
    }
}
