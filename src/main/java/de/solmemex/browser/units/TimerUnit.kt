/*
 * Counts down on a code button: startTime disables the view and shows the seconds left each tick,
 * and both the timer's end and endtTime restore the text captured at construction.
 */
package de.solmemex.browser.units

import android.os.CountDownTimer
import android.widget.TextView

/**
 * 短信验证码倒计时：计时中按钮不可点，显示剩余秒数；结束或出错后恢复原文字。
 */
class TimerUnit(var textView: TextView, millisInFuture: Long = 60 * 1000) {
    private val text: CharSequence = textView.text
    private val timer = object : CountDownTimer(millisInFuture, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            // Integer division truncates, so 59,990 ms left shows 59s.
            textView.text = "${millisUntilFinished / 1000}s"
        }

        override fun onFinish() {
            reset()
        }
    }

    fun startTime() {
        textView.isClickable = false
        textView.isEnabled = false
        timer.start()
    }

    fun endtTime() {
        timer.cancel()
        reset()
    }

    private fun reset() {
        textView.isClickable = true
        textView.isEnabled = true
        textView.text = text
    }
}
