/*
 * Holds a child total power, an invite code and a list of child entries, each one read by Gson
 * from its named key.
 */
package de.solmemex.browser.api.net.vo

import com.google.gson.annotations.SerializedName

open class RankList {
    // 子节点总算力
    @SerializedName("childTotalpower")
    var childTotalpower = "0"
    @SerializedName("inviteCode")
    var inviteCode = ""
    @SerializedName(value = "childList")
    var childList: List<ChildList> = ArrayList()

    class ChildList {
        @SerializedName(value = "address")
        var address = ""
        @SerializedName("user_id")
        var userId = ""
        @SerializedName("power")
        var power = ""
        @SerializedName("create_time")
        var createTime = ""
    }
}
