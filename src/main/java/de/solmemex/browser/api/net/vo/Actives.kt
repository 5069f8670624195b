/*
 * Holds three counters; pool starts at 1 and the other two at 0 whenever a value is not set.
 */
package de.solmemex.browser.api.net.vo

import com.google.gson.annotations.SerializedName

class Actives {
    @SerializedName("super_node")
    var superNode = 0
    @SerializedName("black_card")
    var blackCard = 0
    var pool = 1
}
