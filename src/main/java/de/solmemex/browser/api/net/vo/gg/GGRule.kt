/*
 * Wraps a single rule string that defaults to empty.
 */
package de.solmemex.browser.api.net.vo.gg

class GGRule {


    var rule: String = ""


}
