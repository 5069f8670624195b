package de.solmemex.browser.api.net.vo

/**
 * A red packet waiting to be opened: sender, ad page and the packet id used to open it.
 */
class PacketMark {
    var packetId: Int = 0
    var avatar: String? = null
    var userName: String = ""
    var adUrl: String = ""
    var amount: String = ""
    var assistanceUrl: String = ""
}
