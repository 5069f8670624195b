/*
 * Phone and SMS getters come from IPhoneView, and this adds one success callback.
 */
package de.solmemex.browser.iview

interface ICreatePoolView : IPhoneView {

    /**
     * 创建矿池成功
     */
    fun createPoolSuccess()
}
