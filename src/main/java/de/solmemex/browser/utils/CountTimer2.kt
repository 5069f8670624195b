/*
 * Counts down, 60 seconds by default. While ticking, the TextView can't be clicked and shows a
 * label with the whole seconds left; at the end it becomes clickable, shows endStr and gets a
 * yellow background.
 */
package de.solmemex.browser.utils

import android.os.CountDownTimer
import android.widget.TextView
import de.solmemex.browser.R

class CountTimer2(
        var textView: TextView,
        var endStr: String,
        millisInFuture: Long = 60 * 1000,
        countDownInterval: Long = 1000
) : CountDownTimer(millisInFuture, countDownInterval) {
    override fun onFinish() {
        textView.isClickable = true
        textView.text = endStr
        textView.setBackgroundResource(R.drawable.shape_bg_yellow)
    }

    override fun onTick(millisUntilFinished: Long) {
        textView.isClickable = false
        textView.text = "分享领红包" + millisUntilFinished / 1000
    }

}
