/*
 * One-button tip dialog whose button dismisses it first and then passes the clicked view to
 * onClickListener.
 */
package de.solmemex.browser.views.dialog

import android.content.Context
import android.view.View
import android.widget.Button

import de.solmemex.browser.R

class ScreenShotTipsDialog(context: Context, var onClickListener: View.OnClickListener) :
    BaseDialog(context) {

    override fun laoutId(): Int {
        return R.layout.dialog_screenshot
    }

    override fun initView() {

        findViewById<Button>(R.id.btnScreenShot).setOnClickListener {
            // The listener runs with the dialog already dismissed.
            dismiss()
            onClickListener.onClick(it)
        }


    }

}
