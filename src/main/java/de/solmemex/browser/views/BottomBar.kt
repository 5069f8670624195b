/*
 * Inflates a bottom bar of radio tabs and image buttons and sends every click to one
 * OnBarClickListener. It also remembers which of the index, Odin or mine tabs was last chosen.
 * onClick updates lastCheckedRadio before it notifies the listener, and changeCheckedRadio later
 * checks that remembered tab again. The windows and menu entries never update it, so the previous
 * tab can be restored after them. setTabCount redraws the windows tab icon with the number of open
 * tabs.
 */
package de.solmemex.browser.views

import android.content.Context
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import de.solmemex.browser.R
import de.solmemex.browser.utils.ViewUtil

@Deprecated("5.0.0版本删除")
class BottomBar @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {
  interface OnBarClickListener {
    fun onIndexClick()
    fun onWindowsClick()
    fun onOdinClick()
    fun onMineClick()
    fun onBackClick()
    fun onForwardClick()
    fun onMenuClick()
  }

  /**
   * Stays null until setOnBarClickListener is called. While it is null, onClick ignores clicks and
   * also leaves lastCheckedRadio unchanged.
   */
  private var onBarClickListener: OnBarClickListener? = null
  private lateinit var lastCheckedRadio: RadioButton

  init {
    LayoutInflater.from(context).inflate(R.layout.layout_bottom_bar, this)
    findViewById<RadioButton>(R.id.rbIndex).setOnClickListener(this)
    findViewById<RadioButton>(R.id.rbMenu).setOnClickListener(this)
    findViewById<RadioButton>(R.id.rbOdin).setOnClickListener(this)
    findViewById<RadioButton>(R.id.rbWindows).setOnClickListener(this)
    findViewById<RadioButton>(R.id.rbMine).setOnClickListener(this)
    findViewById<ImageView>(R.id.ivBack).setOnClickListener(this)
    findViewById<ImageView>(R.id.ivForward).setOnClickListener(this)
    findViewById<ImageView>(R.id.ivMenu).setOnClickListener(this)
    findViewById<FrameLayout>(R.id.flWindowsNum).setOnClickListener(this)
    findViewById<ImageView>(R.id.ivHome).setOnClickListener(this)
    // Index is the first remembered tab, so changeCheckedRadio() works before any click.
    lastCheckedRadio = findViewById<RadioButton>(R.id.rbIndex)
  }

  fun setTabCount(count: Int) {
    // Draws the count onto the normal window icon. The bitmap is wrapped in a StateListDrawable
    // whose empty state set matches every state.
    val drawable= ViewUtil.drawText2Bitmap(count.toString(), R.drawable.ic_window_new_normal, context)
     ViewUtil.drawText2Bitmap(count.toString(), R.drawable.ic_window_new_checked, context)
    val bg = StateListDrawable()
    bg.addState(intArrayOf(), drawable)
    // setCompoundDrawables uses the drawable's bounds as they are, so without this call the icon
    // would have no size.
    bg.setBounds(0, 0, bg.minimumWidth, bg.minimumHeight)
    findViewById<RadioButton>(R.id.rbWindows).setCompoundDrawables(null, bg, null, null)
  }

  fun setOnBarClickListener(onBarClickListener: OnBarClickListener) {
    this.onBarClickListener = onBarClickListener
  }

  override fun onClick(v: View?) {
    if (onBarClickListener == null) return
    when(v?.id) {
      R.id.rbIndex -> {
        lastCheckedRadio = findViewById(R.id.rbIndex)
        onBarClickListener?.onIndexClick()
      }
      // Windows taps, from the radio or its count frame, keep lastCheckedRadio unchanged. For
      // example, if a user on Odin opens windows, changeCheckedRadio() checks Odin again.
      R.id.rbWindows,R.id.flWindowsNum -> {
        onBarClickListener?.onWindowsClick()
      }
      R.id.rbOdin -> {
        lastCheckedRadio = findViewById(R.id.rbOdin)
        onBarClickListener?.onOdinClick()
      }
      R.id.rbMine -> {
        lastCheckedRadio = findViewById(R.id.rbMine)
        onBarClickListener?.onMineClick()
      }
      R.id.ivBack -> onBarClickListener?.onBackClick()
      R.id.ivForward -> onBarClickListener?.onForwardClick()
      R.id.ivMenu,R.id.rbMenu -> onBarClickListener?.onMenuClick()
      // Home reports an index click but, unlike rbIndex, leaves lastCheckedRadio as it was.
      R.id.ivHome -> onBarClickListener?.onIndexClick()
    }
  }

  fun changeCheckedRadio() {
    lastCheckedRadio.isChecked = true
  }

  /**
   * Positions 0, 1 and 2 map to index, Odin and mine. Any other position keeps the current
   * remembered tab and simply checks it again.
   */
  fun changeCheckedRadio(position: Int) {
    when(position) {
      0 -> lastCheckedRadio = findViewById(R.id.rbIndex)
      1 -> lastCheckedRadio = findViewById(R.id.rbOdin)
      2 -> lastCheckedRadio = findViewById(R.id.rbMine)
    }
    changeCheckedRadio()
  }
}
