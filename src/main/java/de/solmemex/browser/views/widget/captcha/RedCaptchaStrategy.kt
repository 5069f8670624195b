/*
 * Captcha strategy that always puts the block at the left and top offsets passed to its
 * constructor.
 */
package de.solmemex.browser.views.widget.captcha

import android.content.Context

class RedCaptchaStrategy(ctx: Context, private val left: Int, private val top: Int) : DefaultCaptchaStrategy(ctx) {

    override fun getBlockPostionInfo(width: Int, height: Int, blockSize: Int): PositionInfo {
        // Width, height and blockSize are ignored, so the position never changes with the view
        // size.
        return PositionInfo(left, top)
    }

}
