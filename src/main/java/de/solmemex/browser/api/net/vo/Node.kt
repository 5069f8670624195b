/*
 * Holds one node record that Gson reads from JSON. The keys name, userName and avatar fill
 * nodeName, ownerName and ownerAvatar.
 */
package de.solmemex.browser.api.net.vo

import com.google.gson.annotations.SerializedName

class Node {
    var nodeId = ""
    @SerializedName(value = "name")
    var nodeName = ""
    @SerializedName(value = "userName")
    var ownerName = ""
    @SerializedName(value = "avatar")
    var ownerAvatar = ""
    var totalContribute = ""
    var headcount = ""
    var status = ""
    var createTime = ""
    var creatBy = ""
    var remake = ""
}
