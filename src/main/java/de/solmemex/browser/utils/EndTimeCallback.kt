/*
 * Hook that CountTimer3 calls on each tick once its target time has passed.
 */
package de.solmemex.browser.utils

interface EndTimeCallback {
    fun callback()
}
