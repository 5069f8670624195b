package de.solmemex.browser.api.net.vo

/**
 * One game of the games list: icon and name for its row, url for the page it opens.
 */
class Game {
    var name: String = ""
    var icon: String = ""
    var url: String = ""
}
