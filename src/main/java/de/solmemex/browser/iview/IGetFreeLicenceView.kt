package de.solmemex.browser.iview

/**
 * 获取免费版许可证
 */
interface IGetFreeLicenceView : IBaseView {

    /**
     * 获取免费许可证
     */
    fun getFreeLicenceSuccess()
}
