/*
 * Card detail contract: setters push a card's type, name, power descriptions, power Strings and
 * price into the view. getCard, getToAddress, getAmount and getLimit hand back the card and the
 * transfer inputs, with the amount as a String and the limit as a Long. transferSuccess carries
 * the transaction hash, while buySuccess carries nothing.
 */
package de.solmemex.browser.iview

import de.solmemex.browser.api.net.vo.Card
import de.solmemex.browser.api.net.vo.PowerDesc

interface ICardDetailView : IBaseView {

    /**
     * 设置卡类型
     */
    fun setCardType(type:Int)

    /**
     * 设置卡名
     */
    fun setCardName(cardName:String)

    /**
     * 设置卡算力描述
     */
    fun setCardPowerDescs(powerDescs:List<PowerDesc>)

    /**
     * 设置卡算力
     */
    fun setCardPower(powers:List<String>)

    /**
     * 设置卡价格
     */
    fun setCardPrice(price:String)

    /**
     * 获取卡
     */
    fun getCard():Card

    /**
     * 获取转账目标地址
     */
    fun getToAddress():String

    /**
     * 获取转账数量
     */
    fun getAmount():String

    /**
     * 获取转账limit
     */
    fun getLimit():Long

    /**
     * 交易成功
     */
    fun transferSuccess(hash: String)

    /**
     * 购买成功
     */
    fun buySuccess()
}
