/*
 * Holds an application time, title and apply status, all as strings.
 */
package de.solmemex.browser.api.net.vo

class NodeProgress {
    var applicationTime = ""
    var title = ""
    var applyStatus = ""
}
