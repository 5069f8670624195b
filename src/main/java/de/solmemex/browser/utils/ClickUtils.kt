/*
 * Wraps a click listener so it ignores clicks for one second after firing; the flag is shared by
 * every view wrapped here.
 */
package de.solmemex.browser.utils

import android.view.View

object ClickUtils {
    private var isClickable = true
    fun setSingleClickListener(view: View, onClickListener: View.OnClickListener) {
        view.setOnClickListener {

            if (isClickable) {
                isClickable = false
                onClickListener.onClick(it)
                it.postDelayed({ isClickable = true }, 1000)
            }
        }

    }
}
