/*
 * Holds one ad: the page it opens and its cover image.
 */
package de.solmemex.browser.api.net.vo

class Ad {
    var adUrl: String = ""
    var adCover: String = ""
}
