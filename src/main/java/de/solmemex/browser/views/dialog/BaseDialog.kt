package de.solmemex.browser.views.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup

/**
 * Base of the app's dialogs. The content view is set at construction, so a dialog's views can be
 * filled before show(); initView() runs in onCreate.
 */
abstract class BaseDialog @JvmOverloads constructor(protected val mContext: Context, themeResId: Int = 0) :
    Dialog(mContext, themeResId) {

    init {
        setContentView(laoutId())
    }

    abstract fun laoutId(): Int

    abstract fun initView()

    open fun gravity(): Int = Gravity.CENTER

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.apply {
            setGravity(gravity())
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        initView()
    }
}
