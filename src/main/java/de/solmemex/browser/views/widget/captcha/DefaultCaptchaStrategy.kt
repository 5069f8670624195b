package de.solmemex.browser.views.widget.captcha

import android.content.Context
import java.util.Random

/** Puts the block at a random place in the right-hand part of the picture. */
open class DefaultCaptchaStrategy(ctx: Context) : CaptchaStrategy(ctx) {
    private val random = Random()

    override fun getBlockPostionInfo(width: Int, height: Int, blockSize: Int): PositionInfo {
        val maxLeft = Math.max(width - blockSize, 1)
        val left = maxLeft / 3 + random.nextInt(Math.max(maxLeft - maxLeft / 3, 1))
        val top = random.nextInt(Math.max(height - blockSize, 1))
        return PositionInfo(left, top)
    }
}
