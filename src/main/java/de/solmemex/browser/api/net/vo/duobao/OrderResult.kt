/*
 * Order response model: Gson fills key from the JSON name "user_activity_key" and fills
 * residue_part_num under its own name.
 */
package de.solmemex.browser.api.net.vo.duobao

import com.google.gson.annotations.SerializedName

class OrderResult {

    @SerializedName("user_activity_key")
    var key: String = ""

    var residue_part_num: String = ""


}
