package de.solmemex.browser.iview

import de.solmemex.browser.api.net.vo.PowerDesc

/**
 * 我的卡权
 */
interface IMyCardView : IBaseView {

    /**
     * 设置卡类型
     */
    fun setCardType(type:Int)

    /**
     * 设置卡权名
     */
    fun setCardName(name:String)

    /**
     * 设置卡描述
     */
    fun setCardPowerDescs(descs:List<PowerDesc>)

    /**
     * 设置卡权
     */
    fun setCardPowers(powers:List<String>)

    /**
     * 设置激活状态
     */
    fun setActiveStatus(status:Int)

    /**
     * 设置剩余算力
     */
    fun setHash(totalHash:Double,currentHash:Double)

    /**
     * 设置剩余算力进度
     */
    fun setHashProgress(progress:Int)

    /**
     * 设置剩余时间
     */
    fun setLastTime(d:String,h:String,m:String)
}
