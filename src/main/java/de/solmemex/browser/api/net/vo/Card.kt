/*
 * Describes a card as Gson reads it. The class is open so MyCard can extend it, and it is
 * Serializable so it can be passed whole. Four of its fields take JSON names that differ from
 * their own.
 */
package de.solmemex.browser.api.net.vo

import com.google.gson.annotations.SerializedName

import java.io.Serializable

open class Card : Serializable {
    var cardType: Int = 0
    var surplusNum: Int = 0
    var cardId: Int = 0
    @SerializedName("name")
    var cardName: String = ""
    @SerializedName("price")
    var cardPrice: String = ""
    var buyFlag = 0
    var buyMsg: String = ""
    var buyCondition = ""
    /**
     * Both lists stay null when not set, so callers must null-check them before iterating.
     */
    @SerializedName("descList")
    var powerDescs: List<PowerDesc>? = null
    @SerializedName("cardInfoList")
    var cardPower: List<String>? = null
}
