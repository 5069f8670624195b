/*
 * Stacks three views built in code: Picture, a SeekBar of 1000 steps, and a status TextView.
 * Picture draws from shared state. The hole is asked of the strategy only when position is null,
 * then clamped and cached, and a size change, a new strategy or reset clears it again. The block's
 * left edge is worked out from the slider on every redraw. Releasing the slider runs check, which
 * does nothing without a listener; the listener's string becomes the status text.
 */
package de.solmemex.browser.views.widget.captcha

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

/**
 * Slider-puzzle captcha: a picture with a hole where the strategy puts the block, and a slider
 * that moves the block along. Letting go within TOLERANCE px of the hole passes; otherwise it
 * counts a failure, and MAX_FAILED failures end it. The listener's answer is shown under the
 * slider.
 */
class Captcha @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    interface CaptchaListener {
        fun onAccess(time: Long): String
        fun onFailed(failCount: Int): String
        fun onMaxFailed(): String
    }

    /**
     * 50 dp in pixels; the slider's travel is the picture width less this.
     */
    private val blockSize = (50 * resources.displayMetrics.density).toInt()
    private var strategy: CaptchaStrategy = DefaultCaptchaStrategy(context)
    private var listener: CaptchaListener? = null
    private var position: PositionInfo? = null
    private var failCount = 0
    /**
     * Set when a drag starts, so onAccess gets the milliseconds from touch to release.
     */
    private var startTime = 0L
    private val picture = Picture(context)
    private val slider = SeekBar(context)
    private val status = TextView(context)

    init {
        orientation = VERTICAL
        addView(picture, LayoutParams(LayoutParams.MATCH_PARENT, (160 * resources.displayMetrics.density).toInt()))
        addView(slider, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(status, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        slider.max = 1000
        slider.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                picture.invalidate()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                startTime = SystemClock.elapsedRealtime()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                check()
            }
        })
    }

    fun setCaptchaStrategy(strategy: CaptchaStrategy) {
        this.strategy = strategy
        position = null
        picture.invalidate()
    }

    fun setCaptchaListener(listener: Captcha.CaptchaListener) {
        this.listener = listener
    }

    /** Puts the block back at the start; clearFailed also forgets the failures so far. */
    fun reset(clearFailed: Boolean) {
        if (clearFailed) failCount = 0
        position = null
        slider.progress = 0
        // The slider is re-enabled only while fewer than MAX_FAILED failures are counted, so
        // reset(false) after the third failure keeps it off.
        slider.isEnabled = failCount < MAX_FAILED
        picture.invalidate()
    }

    /**
     * The picture width less one block, never negative; 0 before layout.
     */
    private fun maxLeft() = Math.max(picture.width - blockSize, 0)

    /** The hole, kept inside the picture. */
    private fun hole(): PositionInfo {
        var p = position
        if (p == null) {
            val asked = strategy.getBlockPostionInfo(picture.width, picture.height, blockSize)
            // Clamps whatever the strategy asks. For example, left 900 in a 400 px picture with a
            // 150 px block becomes 250.
            p = PositionInfo(Math.min(Math.max(asked.left, 0), maxLeft()),
                    Math.min(Math.max(asked.top, 0), Math.max(picture.height - blockSize, 0)))
            position = p
        }
        return p
    }

    /**
     * Progress 500 of 1000 with maxLeft 250 gives 125 px.
     */
    private fun blockLeft() = slider.progress * maxLeft() / slider.max

    private fun check() {
        val l = listener ?: return
        // The tolerance is in dp, so at density 3 it is 15 px. Only the left edges are compared,
        // as the block always sits at the hole's top.
        if (Math.abs(blockLeft() - hole().left) <= TOLERANCE * resources.displayMetrics.density) {
            slider.isEnabled = false
            status.text = l.onAccess(SystemClock.elapsedRealtime() - startTime)
        } else {
            failCount++
            if (failCount >= MAX_FAILED) {
                slider.isEnabled = false
                status.text = l.onMaxFailed()
            } else {
                status.text = l.onFailed(failCount)
            }
        }
    }

    private inner class Picture(context: Context) : View(context) {
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

        override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
            super.onSizeChanged(w, h, oldw, oldh)
            // The allowed range depends on the size, so the next draw asks the strategy again.
            position = null
        }

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            canvas.drawColor(Color.rgb(0x5b, 0x8d, 0xc9))
            val p = hole()
            paint.color = Color.argb(0x99, 0, 0, 0)
            canvas.drawRect(p.left.toFloat(), p.top.toFloat(), (p.left + blockSize).toFloat(), (p.top + blockSize).toFloat(), paint)
            paint.color = Color.WHITE
            val left = blockLeft().toFloat()
            // The white block is drawn after the darkened hole and at the same top, so it covers
            // the hole when the two line up.
            canvas.drawRect(left, p.top.toFloat(), left + blockSize, (p.top + blockSize).toFloat(), paint)
        }
    }

    companion object {
        private const val TOLERANCE = 5
        private const val MAX_FAILED = 3
    }
}
