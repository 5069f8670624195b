/*
 * Holds one record of a user's drip amount, state and stolen date, with every field mapped by Gson
 * from a snake_case key.
 */
package de.solmemex.browser.api.net.vo

import com.google.gson.annotations.SerializedName

class Steal {
    @SerializedName("can_state")
    var canState = 0
    @SerializedName("drip_amount")
    var contribute = "0.0000"
    @SerializedName("user_avatar")
    var avatar = ""
    @SerializedName("user_name")
    var userName = ""
    @SerializedName("user_id")
    var userId = 0
    @SerializedName("stolen_date")
    var stolenDate = ""

    /**
     * Lists all six fields and puts single quotes around the string values.
     */
    override fun toString(): String {
        return "Steal(canState=$canState, contribute='$contribute', avatar='$avatar', userName='$userName', userId=$userId, stolenDate='$stolenDate')"
    }
}
