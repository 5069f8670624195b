/*
 * Extends Card with two totals, a remaining time and an activation status, each mapped by Gson
 * from a JSON key named differently from the field.
 */
package de.solmemex.browser.api.net.vo

import com.google.gson.annotations.SerializedName

class MyCard : Card() {
    /**
     * Both figures are doubles, so JSON numbers are read into them directly without string
     * conversion.
     */
    @SerializedName("totalContribute")
    var totalHash = 0.0
    @SerializedName("residueContribute")
    var lastHash = 0.0
    @SerializedName("residueTime")
    var lastTime = ""
    /**
     * 激活状态
     */
    @SerializedName("awardStatus")
    var activeStatus = 0
}
