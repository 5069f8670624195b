/*
 * Update prompt whose description is set by setUpdateDesc. Tapping update calls onClickListener,
 * replaces the description with a downloading notice and makes the button unclickable, while the
 * dialog stays open.
 */
package de.solmemex.browser.views.dialog

import android.content.Context
import android.view.View
import android.widget.Button

import de.solmemex.browser.R
import de.solmemex.browser.views.widget.JustifyTextView

class UpdateDialog(context: Context, var onClickListener: View.OnClickListener) :
    BaseDialog(context) {

    override fun laoutId(): Int {
        return R.layout.dialog_update
    }

    override fun initView() {

        findViewById<Button>(R.id.btnUpdate).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onClickListener.onClick(v)
                findViewById<JustifyTextView>(R.id.tvUpdateContent).text = "正在下载,请稍候..."
                // Making the button unclickable stops repeated taps from calling the listener
                // again during the download.
                v?.isClickable = false
            }
        })

    }

    fun setUpdateDesc(desc: String): UpdateDialog {
        findViewById<JustifyTextView>(R.id.tvUpdateContent).text = desc
        return this
    }

}
