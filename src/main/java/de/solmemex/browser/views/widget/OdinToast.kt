package de.solmemex.browser.views.widget

import android.content.Context
import android.support.annotation.StringRes
import android.widget.Toast

/**
 * Short toasts for the browser screens and the import/export tasks.
 */
object OdinToast {

    @JvmStatic
    fun show(context: Context, text: String) {
        Toast.makeText(context.applicationContext, text, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun show(context: Context, @StringRes textId: Int) {
        show(context, context.getString(textId))
    }
}
