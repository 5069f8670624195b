package de.solmemex.browser.iview

import de.solmemex.browser.api.net.vo.Licence

/**
 * 许可证管理
 */
interface ILicenceManagerView : ICanCreatePoolView {

    /**
     * 设置许可证
     */
    fun setLicences(licences:List<Licence>)

    /**
     * 获取礼物许可证ID
     */
    fun getLicenceId():String

    /**
     * 赠送许可证成功
     */
    fun giftSuccess()
}
