package de.solmemex.browser.api.net.vo.explore

/**
 * A config entry of the explore activity; configValue holds the remaining power or the end time.
 */
class getTimeBean {
    var configValue: String = ""
}
