/*
 * Receives total, surplus and mining power as Strings, an activity start and end pair, and a
 * countdown String.
 */
package de.solmemex.browser.iview

interface IExploreViews : IBaseView{

    /**
     * 设置总算力
     */
    fun setPoserSum(power:String)

    /**
     * 设置总剩余算力
     */
    fun setSurplusPoser(surplusPower:String)

    /**
     * 设置总的挖矿算力
     */
    fun setMinePower(power:String)

    /**
     * 设置活动时间
     */
    fun setTime(startTime:String,end:String)

    fun setCountDown(time: String)
}
