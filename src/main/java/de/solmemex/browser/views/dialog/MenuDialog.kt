/*
 * A bottom menu whose nine entries each close the dialog and then call the listener. The listener
 * should be set before the first show(), because initView runs in onCreate and decides only once
 * whether the listener is a MenuClickListener.
 */
package de.solmemex.browser.views.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import de.solmemex.browser.R

/**
 * The browser's bottom menu. A Listener (old HomeActivity) gets the six browser entries; a
 * MenuClickListener also gets about, feedback and windows, whose row is shown only for it.
 */
class MenuDialog(context: Context) : BaseDialog(context) {

    interface Listener {
        fun onClickLogin()
        fun onClickDownload()
        fun onClickRefresh()
        fun onClickAddBookmark()
        fun onClickSetting()
        fun onClickHisttory()
    }

    interface MenuClickListener : Listener {
        fun onClickAbout()
        fun onClickFeedback()
        fun onClickWindows()
    }

    private var listener: Listener? = null

    /**
     * Both setters write the same field, so the last call wins.
     */
    fun setListener(listener: Listener) {
        this.listener = listener
    }

    fun setOnClickListener(listener: MenuClickListener) {
        this.listener = listener
    }

    override fun laoutId(): Int = R.layout.dialog_menu

    override fun gravity(): Int = Gravity.BOTTOM

    override fun initView() {
        // more is fixed when the dialog is created. A MenuClickListener set later does not show
        // the extra row or get those three callbacks, but the six browser entries read listener at
        // click time.
        val more = listener as? MenuClickListener
        findViewById<View>(R.id.menuRowMore)!!.visibility = if (more != null) View.VISIBLE else View.GONE
        val actions = mapOf<Int, () -> Unit>(
            R.id.menuLogin to { listener?.onClickLogin() },
            R.id.menuDownload to { listener?.onClickDownload() },
            R.id.menuRefresh to { listener?.onClickRefresh() },
            R.id.menuAddBookmark to { listener?.onClickAddBookmark() },
            R.id.menuSetting to { listener?.onClickSetting() },
            R.id.menuHistory to { listener?.onClickHisttory() },
            R.id.menuAbout to { more?.onClickAbout() },
            R.id.menuFeedback to { more?.onClickFeedback() },
            R.id.menuWindows to { more?.onClickWindows() })
        for ((id, action) in actions) {
            // Every entry first dismisses the menu and then runs its action. With no listener set,
            // a click only closes the menu.
            findViewById<View>(id)!!.setOnClickListener {
                dismiss()
                action()
            }
        }
    }
}
