/*
 * Shows two destroy-record pages, an Odin page and an other page, in a ViewPager that stays in
 * step with the rgDestroy radio group. The start and end extras from startDestroyRecordActivity
 * are copied into one Bundle, which becomes the arguments of both fragments, so both pages get the
 * same range. A swipe checks the matching button, and a tap on a button moves the pager. No
 * presenter is used, and the menu opens MineTeamActivity.
 */
package de.solmemex.browser.activitys.explore

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.view.Menu
import android.view.MenuItem
import de.solmemex.browser.R
import de.solmemex.browser.adapter.PagerAdapter
import de.solmemex.browser.base.BaseOdinFragment
import de.solmemex.browser.base.BaseUnModelActivity
import de.solmemex.browser.fragments.explore.OdinDestroyRecordFragment
import de.solmemex.browser.fragments.explore.OtherDestroyRecordFragment
import kotlinx.android.synthetic.main.activity_destory_record.*

/**
 * 两个销毁算力的记录
 */
class DestroyRecordActivity : BaseUnModelActivity() {

    companion object {
        fun startDestroyRecordActivity(context: Context, start: String, end: String) {
            val intent = Intent(context,DestroyRecordActivity::class.java)
            intent.putExtra("start",start)
            intent.putExtra("end",end)
            context.startActivity(intent)
        }
    }
    override fun getLayout(): Int {
        return R.layout.activity_destory_record
    }

    override fun getTitleText(): String {
        return "销毁算力记录"
    }

    override fun initData() {
    }

    override fun initView() {
        initToolbar(commToolBar,commTitle)

        // One Bundle object is set as the arguments of both fragments, so a change either fragment
        // makes to its arguments is seen by the other.
        val bundle = Bundle()
        bundle.putString("start",intent.getStringExtra("start"))
        bundle.putString("end",intent.getStringExtra("end"))
        val odinRecord = OdinDestroyRecordFragment.instance
        val otherRecord = OtherDestroyRecordFragment.instance
        odinRecord.arguments = bundle
        otherRecord.arguments = bundle
        // Index 0 is the Odin page and index 1 the other page, and rbOdinDestroy and
        // rbOtherDestroy map to these same indices below.
        val fragments = arrayListOf<BaseOdinFragment<*, *>>(odinRecord,otherRecord)
        val pagerAdapter = PagerAdapter(supportFragmentManager,fragments,null)
        viewPager.adapter = pagerAdapter
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                when(position) {
                    0 -> {
                        // Checking the button fires rgDestroy's listener, which sets currentItem
                        // back to the page that is already shown.
                        rbOdinDestroy.isChecked = true
                    }
                    1 -> {
                        rbOtherDestroy.isChecked = true
                    }
                }
            }

        })
        rgDestroy.setOnCheckedChangeListener { group, checkedId ->
            when(checkedId) {
                R.id.rbOdinDestroy -> {
                    viewPager.currentItem = 0
                }
                R.id.rbOtherDestroy -> {
                    viewPager.currentItem = 1
                }
            }
        }
    }


    override fun onResume() {
        super.onResume()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_team,menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Any menu item, whatever its id, opens MineTeamActivity before the default handling runs.
        MineTeamActivity.startMineTeamActivity(this)
        return super.onOptionsItemSelected(item)
    }

}
