package de.solmemex.browser.iview

/**
 * 申请工具
 */
interface IRequestLicenceView : IBaseView {

    /**
     * 矿池头像
     */
    fun setPoolAvatar(poolAvatar:String?)

    /**
     * 矿池电话
     */
    fun setPoolPhone(poolPhone:String?)

    /**
     * 矿池提示
     */
    fun setPoolTip(poolTip:String)

    /**
     * 邀请码头像
     */
    fun setInviteAvatar(invAvatar:String?)

    /**
     * 邀请码电话
     */
    fun setInvitePhone(invPhone:String?)

    /**
     * 邀请码提示
     */
    fun setInviteTip(invTip:String)

    /**
     * 申请成功
     */
    fun requestSuccess()

}
