/*
 * Holds one transfer record that Gson fills from JSON and that can be passed around as
 * Serializable.
 */
package de.solmemex.browser.api.net.vo

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class OcTransfer : Serializable {
    /**
     * Any key missing from the JSON leaves its default here, so type stays 0 and the strings stay
     * empty.
     */
    var type = 0
    var fromAddress = ""
    var toAddress = ""
    var amount = ""
    var createTime = ""
    var hash = ""
    @SerializedName(value = "remark1")
    var block = ""
    // 手续费
    @SerializedName(value = "remark")
    var fee = ""
    var flag = ""
}
