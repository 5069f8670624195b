package de.solmemex.browser.views.widget.captcha

/** Where the puzzle block sits in the captcha picture, in pixels from its left and top. */
class PositionInfo(val left: Int, val top: Int)
