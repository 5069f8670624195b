/*
 * Send-packet form: every field getter returns a String, including count and amount. uploadImage
 * receives a token, getIsUpload reports upload state as a Boolean, and sendPackSuccess signals
 * completion without data.
 */
package de.solmemex.browser.iview

interface ISendPackView : IBaseView {

    /**
     * 获取红包描述
     */
    fun getPackDesc():String

    /**
     * 获取红包数量
     */
    fun getPackCount():String

    /**
     * 获取红包金额
     */
    fun getPackAmount():String

    /**
     * 获取红包图片链接
     */
    fun getPackImageUrls():String

    /**
     * 获取广告链接
     */
    fun getPackAdUrl():String

    /**
     * 获取广告页
     */
    fun getPackAdLocation():String

    /**
     * 上传图片
     */
    fun uploadImage(token:String)

    /**
     * 获取是否上传
     */
    fun getIsUpload(): Boolean

    fun sendPackSuccess()

}
