/*
 * Pairs a title with desc, which Gson reads from the content key.
 */
package de.solmemex.browser.api.net.vo

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class PowerDesc : Serializable {
    var title = ""
    @SerializedName("content")
    var desc = ""
}
