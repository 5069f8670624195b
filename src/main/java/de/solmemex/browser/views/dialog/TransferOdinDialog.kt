/*
 * Confirmation dialog with a single button that dismisses it and then calls callback.callback().
 * The clicked view is not passed on.
 */
package de.solmemex.browser.views.dialog

import android.content.Context
import android.widget.Button

import de.solmemex.browser.R

class TransferOdinDialog(context: Context, val callback: Callback) : BaseDialog(context) {

    override fun laoutId() = R.layout.dialog_transfer_odin

    override fun initView() {

        //确定
        findViewById<Button>(R.id.btnTOO).setOnClickListener {
            dismiss();callback.callback()
        }

    }

    interface Callback {

        fun callback()

    }

}
