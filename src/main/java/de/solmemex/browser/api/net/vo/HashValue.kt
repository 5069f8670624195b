package de.solmemex.browser.api.net.vo

/**
 * One power record row (getPowerRecordByAddress): the power change and when it happened.
 */
class HashValue {
    var power: String = ""
    var createTime: String = ""
}
