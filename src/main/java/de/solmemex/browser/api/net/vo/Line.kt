/*
 * Pairs a day string with an increase value; both are kept as text and default to empty.
 */
package de.solmemex.browser.api.net.vo

class Line {
    var increaseNum = ""
    var dayStr = ""
}
