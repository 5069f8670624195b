package de.solmemex.browser.api.net.vo

/**
 * Like state of an article; hasOdin 0 means the reader already got the reward.
 */
class Like {
    var liked: Int = 0
    var hasOdin: Int = 0
}
