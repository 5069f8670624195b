/*
 * Dialog that shows the import layout; its single button only closes it.
 */
package de.solmemex.browser.views.dialog

import android.content.Context
import android.widget.Button

import de.solmemex.browser.R

class ImportDailog(context: Context) : BaseDialog(context) {
    override fun laoutId(): Int {
        return R.layout.dialog_import
    }

    override fun initView() {
        findViewById<Button>(R.id.btnIO)
                .setOnClickListener { dismiss() }
    }
}
