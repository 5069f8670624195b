/*
 * A vertical card whose active() fades only its first child. ViewUtil.animateShowFromAlpha does
 * the fade, and the possibly null end is passed to it unchanged.
 */
package de.solmemex.browser.views.stackview

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import de.solmemex.browser.utils.ViewUtil

/**
 * 选项卡卡片：第一个子 View 是标题栏（标题和关闭按钮），其余是页面预览
 */
class UCTabCard @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
    }

    /**
     * 卡片进入选项卡列表时标题栏渐显，回到页面时渐隐
     */
    fun active(show: Boolean, duration: Int, delay: Int, end: Runnable?) {
        ViewUtil.animateShowFromAlpha(getChildAt(0), show, true, duration, delay, end)
    }
}
