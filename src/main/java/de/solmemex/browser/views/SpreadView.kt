/*
 * A text view whose only addition is setLevel, which replaces the whole text; level 3 ends in
 * "Lv3".
 */
package de.solmemex.browser.views

import android.content.Context
import android.support.v7.widget.AppCompatTextView
import android.util.AttributeSet

/** Shows the user's spread level. */
class SpreadView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {

    fun setLevel(level: Int) {
        text = "推广等级：Lv%d".format(level)
    }
}
