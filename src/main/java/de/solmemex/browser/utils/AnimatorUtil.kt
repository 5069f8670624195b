/*
 * Spins a view continuously and stops it, sharing one top-level animator so that starting a new
 * rotation ends the previous one first.
 */
package de.solmemex.browser.utils

import android.animation.ObjectAnimator
import android.view.View

var objectAnimator: ObjectAnimator? = null

fun rotation360(view: View, time: Long = 2000) {
    objectAnimator?.end()
    objectAnimator = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f).apply {
        duration = time
        repeatCount = ObjectAnimator.INFINITE
        repeatMode = ObjectAnimator.RESTART
        start()
    }
}

fun stop() {
    objectAnimator?.end()
}
