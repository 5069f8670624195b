package de.solmemex.browser.api.net.vo

/**
 * Latest app version; force 1 means the update cannot be skipped.
 */
class Version {
    var versionCode: Int = 0
    var updateDesc: String = ""
    var updateUrl: String = ""
    var force: Int = 0
}
