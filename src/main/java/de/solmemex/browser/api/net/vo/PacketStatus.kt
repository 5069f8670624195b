package de.solmemex.browser.api.net.vo

/**
 * Answer to opening a packet: the amount won and the page to ask friends for help.
 */
class PacketStatus {
    var assistanceUrl: String = ""
    var amount: String = ""
}
