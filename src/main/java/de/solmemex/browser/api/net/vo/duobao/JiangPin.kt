/*
 * Holds a nullable list of WuLiu entries together with address, phone, logistics and name text.
 * Gson fills name from the NAME key.
 */
package de.solmemex.browser.api.net.vo.duobao

import com.google.gson.annotations.SerializedName

class JiangPin {
    var list: List<WuLiu>? = null

    var addressInfo: String = ""

    var address: String = ""

    var phone: String = ""

    var logisticsImage = ""

    var logisticsNumber: String = ""

    @SerializedName("NAME")
    var name: String = ""

    var expName: String = ""
}
