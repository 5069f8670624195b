/*
 * Describes one join application; status is a number defaulting to 0, while applyStatus is text
 * defaulting to empty.
 */
package de.solmemex.browser.api.net.vo

class JoinApp {
    var status = 0
    var applicationTime = ""
    var title = ""
    var avatar = ""
    var applyStatus = ""
    var applyId = ""
}
