package de.solmemex.browser.api.net.vo

/**
 * One received or sent red packet of PacketRecord.list.
 */
class Packet {
    var packetId: Int = 0
    var imgUrl: String = ""
    var description: String = ""
    var amount: String = ""
    //助力金额
    var assistanceAmount: String = ""
    //审核时间
    var checkTime: String = ""
    var date: String = ""
}
