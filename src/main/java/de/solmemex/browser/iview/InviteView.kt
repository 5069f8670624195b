package de.solmemex.browser.iview

import de.solmemex.browser.api.net.vo.InviteInfo

/**
 * 拉新页面
 */
interface InviteView : ICanCreatePoolView{

    /**
     * 设置邀请列表
     */
    fun setInviteList(datas:List<InviteInfo.ListEntity>?)

    /**
     * 设置当前级别
     */
    @Deprecated("舍弃")
    fun setLevel(progress:Int)

    /**
     * 设置业绩
     */
    fun setContribute(contribute:String)

    /**
     * 设置已邀请
     */
    fun setInviteCount(count:Int)

    /**
     * 设置账户余额
     */
    @Deprecated("作废")
    fun setAccountBalance(balance:Double)

    /**
     * 设置账户总收益
     */
    @Deprecated("作废")
    fun setTotalIncome(totalIncome:String)

    /**
     * 设置已提现
     */
    @Deprecated("作废")
    fun setWithdrawed(withdrawed:String)
}
