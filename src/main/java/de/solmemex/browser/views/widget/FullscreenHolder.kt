/*
 * A black FrameLayout that consumes every touch reaching it, so whatever it holds covers the page
 * beneath.
 */
package de.solmemex.browser.views.widget

import android.content.Context
import android.graphics.Color
import android.view.MotionEvent
import android.widget.FrameLayout

/**
 * 全屏视频的容器：黑色背景，拦下所有触摸，不让它落到下面的页面上
 */
class FullscreenHolder(context: Context) : FrameLayout(context) {
    init {
        setBackgroundColor(Color.BLACK)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean = true
}
