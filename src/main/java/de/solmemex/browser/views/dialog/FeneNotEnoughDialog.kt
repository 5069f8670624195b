/*
 * Bottom-anchored dialog that shows how many shares remain and holds its purchase button behind a
 * countdown driven by a Handler. showResidue fills in the count and starts the countdown. Each
 * message then either counts time down and schedules the next message one second later, or
 * restores the button once time has reached zero.
 */
package de.solmemex.browser.views.dialog

import android.content.Context
import android.os.Handler
import android.os.Message
import android.view.Gravity
import android.widget.Button
import android.widget.TextView

import de.solmemex.browser.R

class FeneNotEnoughDialog(context: Context) : BaseDialog(context) {
    override fun laoutId(): Int {
        return R.layout.dialog_not_enough_fene
    }

    override fun gravity(): Int {
        return Gravity.BOTTOM
    }

    override fun initView() {
        findViewById<TextView>(R.id.bxml).setOnClickListener { dismiss() }
        findViewById<Button>(R.id.btnrym).setOnClickListener { dismiss() }
    }

    /**
     * Seconds left on the countdown. It is read and written only inside handleMessage.
     */
    private var time = 10

    /**
     * Starting from 10, the first message sets time to 9 and shows 9s. The message that brings
     * time to 0 still schedules another, so the button is re-enabled on the eleventh message,
     * about 11 seconds after showResidue.
     */
    private val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (time <= 0) {
                //等于0的时候，设置按钮可点击，UI恢复正常
                findViewById<Button>(R.id.btnrym).isClickable = true
                findViewById<Button>(R.id.btnrym).text = "仍然购买"
            } else {
                //时间大于0，设置按钮为不可点击
                findViewById<Button>(R.id.btnrym).isClickable = false
                time--
                findViewById<Button>(R.id.btnrym).text = "仍然购买($time" + "s)"
                sendEmptyMessageDelayed(0, 1000) //1秒之后再执行
            }
        }
    }

    fun showResidue(residue_part_num: String) {
        handler.sendEmptyMessageDelayed(0, 1000)
        findViewById<TextView>(R.id.syfe).text = "还剩${residue_part_num}份"
    }
}
