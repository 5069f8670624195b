/*
 * Keeps the ordered tabs and the current index. Every add, remove or capture pushes the same list
 * to tabAdapter, and adds and removes also report the new count to the controller. Page switches
 * go through the controller as a BrowserListener and are recorded on the current tab.
 */
package de.solmemex.browser.views.tab

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.support.v4.app.Fragment
import android.view.View
import de.solmemex.browser.activitys.WebSiteActivity
import de.solmemex.browser.adapter.TabStackAdapter
import de.solmemex.browser.fragments.CoinFragment
import de.solmemex.browser.fragments.HomeFragment
import de.solmemex.browser.fragments.MineFragment
import de.solmemex.browser.fragments.MiningFragment
import de.solmemex.browser.web.BrowserListener
import de.solmemex.browser.web.WindowUiController

/**
 * 选项卡管理：保存所有选项卡和当前选项卡，并把变化告诉 WindowUiController 和卡片适配器
 */
class TabManager(private val context: Context, private val controller: WindowUiController) {
    private val tabs = ArrayList<Tab>()
    private var currentPosition = 0

    val tabAdapter = TabStackAdapter(context, controller)

    val tabCount: Int
        get() = tabs.size

    val currentTab: Tab
        get() = tabs[currentPosition]

    fun getCurrentPosition(): Int = currentPosition

    fun getTabPosition(tab: Tab?): Int = tabs.indexOf(tab)

    /**
     * The new tab becomes current. The controller hears about the tab first and then about the new
     * count.
     */
    fun createNewTab(fragment: Fragment? = null) {
        val tab = Tab()
        tab.currentFragment = fragment
        tabs.add(tab)
        currentPosition = tabs.size - 1
        tabAdapter.setTabs(tabs)
        controller.onCreateTab(tab)
        controller.onTabCountChanged(tabs.size)
    }

    fun removeTab(position: Int) {
        if (position !in tabs.indices) return
        // The removed tab's fragment is paused only when the controller is a BrowserListener.
        tabs[position].currentFragment?.let { (controller as? BrowserListener)?.onPauseTab(it) }
        tabs.removeAt(position)
        // 关掉当前或它前面的选项卡时，当前位置跟着前移
        if (position < currentPosition || currentPosition >= tabs.size) {
            // Current 2 of three tabs: removing 0 makes it 1, and removing 2 leaves two tabs, so
            // it also becomes 1. Removing the only tab leaves 0 with an empty list.
            currentPosition = Math.max(0, currentPosition - 1)
        }
        tabAdapter.setTabs(tabs)
        controller.onTabCountChanged(tabs.size)
    }

    fun setActiveTab(tab: Tab) {
        val position = tabs.indexOf(tab)
        // A tab that is not in the list leaves the current tab unchanged.
        if (position >= 0) currentPosition = position
    }

    /**
     * 把当前页面截图存进当前选项卡，作为卡片预览
     */
    fun capture2() {
        val content = (controller.getContext() as? Activity)?.findViewById<View>(android.R.id.content)
        if (content != null && content.width > 0 && content.height > 0) {
            // RGB_565 uses 2 bytes per pixel, so a 1080x1920 capture takes about 4.1 MB.
            val bitmap = Bitmap.createBitmap(content.width, content.height, Bitmap.Config.RGB_565)
            content.draw(Canvas(bitmap))
            currentTab.preview = bitmap
        }
        // The adapter is refreshed even when no capture was taken.
        tabAdapter.setTabs(tabs)
    }

    fun getTabs(): List<Tab> = tabs

    // The fragment shell (HomeActivity): a new tab opens on the home page.
    fun addTab() = createNewTab(HomeFragment())

    /** A page opens in the in-app browser, whose page fragments it hosts. */
    fun loadUrl(url: String) = context.startActivity(Intent(context, WebSiteActivity::class.java).putExtra("content", url))

    /** Page 0 home, 1 coin, 2 mining, 3 mine in the current tab. */
    fun showFragment(index: Int) = show(when (index) {
        // A new fragment is built on each call; any index other than 0, 1 or 2 shows the mine
        // page.
        0 -> HomeFragment()
        1 -> CoinFragment()
        2 -> MiningFragment()
        else -> MineFragment()
    })

    private fun show(fragment: Fragment) {
        (controller as BrowserListener).switchLaytout(fragment)
        currentTab.currentFragment = fragment
    }
}
