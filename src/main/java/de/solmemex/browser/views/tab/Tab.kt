/*
 * Plain data with no logic; currentFragment is the page TabManager last showed in this tab.
 */
package de.solmemex.browser.views.tab

import android.graphics.Bitmap
import android.support.v4.app.Fragment

/**
 * 一个浏览器选项卡：保存的网址、标题和卡片上显示的页面截图
 */
class Tab {
    var tabUrl: String? = null
    var tabTitle: String? = null
    var preview: Bitmap? = null
    var currentFragment: Fragment? = null
}
