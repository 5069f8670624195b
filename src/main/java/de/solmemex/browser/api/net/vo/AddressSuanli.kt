/*
 * Carries three power figures as strings, each bound to the JSON key of the same name; unset
 * fields stay empty, so callers must parse them before doing arithmetic.
 */
package de.solmemex.browser.api.net.vo

import com.google.gson.annotations.SerializedName

class AddressSuanli {
    //已获得贡献值快照
    @SerializedName("snapshotPower")
    var snapshotPower = ""
    //需添加贡献值
    @SerializedName("needAddPower")
    var needAddPower = ""
    //已完成算力
    @SerializedName("completePower")
    var completePower = ""
}
