package de.solmemex.browser.api.net.vo

/**
 * Ads by position: pos1 is the home banner, pos2 the mining list.
 */
class AdSet {
    var pos1: List<Ad>? = null
    var pos2: List<Ad>? = null
}
