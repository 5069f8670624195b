/*
 * The licence purchase screen for PayPresenter: it shows the price, supplies the pay mode and
 * amount, and receives the created order's pay parameters.
 */
package de.solmemex.browser.iview

import de.solmemex.browser.api.net.vo.LicencePrice
import de.solmemex.browser.api.net.vo.PayParam
import java.math.BigDecimal

interface ITurnView : IBaseView {

    fun setLicencePrice(price: LicencePrice)

    fun getPayMode(): Int

    fun getAmount(): BigDecimal

    fun createOrderSuccess(payParam: PayParam)
}
