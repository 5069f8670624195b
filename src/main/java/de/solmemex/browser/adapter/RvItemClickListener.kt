/*
 * Receives a tapped row's position; being a fun interface, it accepts lambdas.
 */
package de.solmemex.browser.adapter

fun interface RvItemClickListener {
    fun onClick(position: Int)
}
