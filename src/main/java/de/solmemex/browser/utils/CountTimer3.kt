/*
 * Shows minutes and seconds left until entTime, which is given in epoch seconds and multiplied by
 * 1000 before the difference is taken. It ticks each second with no real end, so after the target
 * passes it shows "00:00" and calls endTimeCallback on every later tick.
 */
package de.solmemex.browser.utils

import android.os.CountDownTimer
import android.widget.TextView

class CountTimer3(
    var textView: TextView,
    var entTime: Long,
    var endTimeCallback: EndTimeCallback? = null
) :
    CountDownTimer(Long.MAX_VALUE, 1000) {
    override fun onFinish() {

    }

    override fun onTick(millisUntilFinished: Long) {
        dateDiff(System.currentTimeMillis(), entTime * 1000)
    }


    fun dateDiff(startTime: Long, endTime: Long) {
        val diff = endTime - startTime

        val hour = (diff % (1000 * 60 * 60 * 24) / (1000 * 60 * 60))
        val HOUR = (diff / (1000 * 60 * 60))

        val minute = (diff % (1000 * 60 * 60 * 24) % (1000 * 60 * 60) / (1000 * 60))
        val seconds = (diff % (1000 * 60 * 60 * 24) % (1000 * 60 * 60) % (1000 * 60) / 1000)

        // HOUR is the total hour count, so with exactly two hours left minute and seconds are zero
        // but the countdown still runs.
        if (HOUR <= 0 && minute <= 0 && seconds <= 0) {
            textView.text = "00:00"
            endTimeCallback?.callback()
            return
        }
        var seconds1: String = (if (seconds < 10) "0$seconds" else seconds).toString()
        var minute1: String = (if (minute < 10) "0$minute" else minute).toString()



        // Hours are not shown: with 1 h 2 m 5 s left the text reads "02:05".
        textView.text = "$minute1:$seconds1"
    }
}
