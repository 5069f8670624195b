package de.solmemex.browser.api.net.vo.gg

/**
 * Answer of the smeltery name check: flag != 0 means the name is free.
 */
class SmelteryNameCheck {
    var flag: Int = 0
}
