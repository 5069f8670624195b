package de.solmemex.browser.adapter

/**
 * Receives the zero-based position of the clicked row.
 */
interface RvItemClickListener {
    fun onClick(position: Int)
}
