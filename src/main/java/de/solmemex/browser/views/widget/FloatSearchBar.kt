/*
 * Builds a two-row bar in code: the title and the refresh icon side by side, above a horizontal
 * progress bar. Callers set the title, attach the refresh view's click handling themselves, and
 * report load progress in percent.
 */
package de.solmemex.browser.views.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * 网页顶部的标题栏：页面标题、刷新按钮，下面是加载进度条（加载完隐藏）
 */
class FloatSearchBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val title = TextView(context)
    private val progress = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)

    @JvmField
    val mFloatSearchRefresh: View = ImageView(context).apply {
        setImageResource(android.R.drawable.ic_popup_sync)
    }

    init {
        orientation = VERTICAL
        val row = LinearLayout(context)
        row.gravity = Gravity.CENTER_VERTICAL
        title.setSingleLine()
        // Width 0 with weight 1 gives the title whatever width the icon leaves.
        row.addView(title, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        row.addView(mFloatSearchRefresh, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(row, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        progress.max = 100
        addView(progress, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setTitle(text: CharSequence?) {
        title.text = text
    }

    fun setprogress(value: Int) {
        progress.progress = value
        // The bar's max is 100, so 100 or more hides it; for example, 99 shows it again.
        progress.visibility = if (value >= 100) View.GONE else View.VISIBLE
    }
}
