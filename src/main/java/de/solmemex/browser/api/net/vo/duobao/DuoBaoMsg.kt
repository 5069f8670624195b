package de.solmemex.browser.api.net.vo.duobao

/**
 * The latest winner message; only the wallet address is read.
 */
class DuoBaoMsg {
    var address: String = ""
}
