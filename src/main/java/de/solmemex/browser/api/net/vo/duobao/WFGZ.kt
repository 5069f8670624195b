package de.solmemex.browser.api.net.vo.duobao

/**
 * 玩法规则: the rules page as HTML.
 */
class WFGZ {
    var treasureConfig: String = ""
}
