package de.solmemex.browser.api.net.vo.duobao

/**
 * One step of a shipment's tracking (物流).
 */
class WuLiu {
    var time: String = ""
    var status: String = ""
}
