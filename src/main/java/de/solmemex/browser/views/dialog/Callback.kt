/*
 * Single-method callback that delivers a token string to whatever implements it.
 */
package de.solmemex.browser.views.dialog

interface Callback {
    fun callback(token:String)
}
