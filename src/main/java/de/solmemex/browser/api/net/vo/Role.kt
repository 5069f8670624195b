/*
 * type is read from userType or from identityType, and stays -1 when neither key is present.
 */
package de.solmemex.browser.api.net.vo

import com.google.gson.annotations.SerializedName

class Role {
    @SerializedName(value = "userType", alternate = ["identityType"])
    var type = -1
    var nodeId = ""
}
