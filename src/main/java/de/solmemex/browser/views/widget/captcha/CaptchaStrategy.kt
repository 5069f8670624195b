package de.solmemex.browser.views.widget.captcha

import android.content.Context

/** Decides where the puzzle block of a Captcha lies. */
abstract class CaptchaStrategy(protected val context: Context) {

    /** The block's position in a picture of width x height, for a square block of blockSize px. */
    abstract fun getBlockPostionInfo(width: Int, height: Int, blockSize: Int): PositionInfo
}
