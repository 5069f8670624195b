/*
 * Shows the time left until entTime, in epoch milliseconds, in a TextView. It refreshes each
 * second; because the timer length is Long.MAX_VALUE it keeps ticking, and onFinish does nothing.
 */
package de.solmemex.browser.utils

import android.os.CountDownTimer
import android.widget.TextView

class CountTimer(var textView: TextView, var entTime: Long) : CountDownTimer(Long.MAX_VALUE, 1000) {
    override fun onFinish() {

    }

    override fun onTick(millisUntilFinished: Long) {
        dateDiff(System.currentTimeMillis(), entTime)
    }


    fun dateDiff(startTime: Long, endTime: Long) {
        val diff = endTime - startTime

        // Hours within one day: diff 3,725,000 ms gives hour 1, minute 2, seconds 5, shown as "01
        // : 02 : 05".
        val hour = (diff % (1000 * 60 * 60 * 24) / (1000 * 60 * 60))
        val HOUR = (diff / (1000 * 60 * 60))

        val minute = (diff % (1000 * 60 * 60 * 24) % (1000 * 60 * 60) / (1000 * 60))
        val seconds = (diff % (1000 * 60 * 60 * 24) % (1000 * 60 * 60) % (1000 * 60) / 1000)
        var seconds1: String = (if (seconds < 10) "0$seconds" else seconds).toString()
        var minute1: String = (if (minute < 10) "0$minute" else minute).toString()
        var hour1: String = (if (hour < 10) "0$hour" else hour).toString()


        // Once entTime is reached or passed, every part is zero or negative and the processing
        // text is shown.
        if (hour > 0 || minute > 0 || seconds > 0) {
            textView.text = "$hour1 : $minute1 : $seconds1"
        } else {
            textView.text = "正在处理..."
        }
    }
}
