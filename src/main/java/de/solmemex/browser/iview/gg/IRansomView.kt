/*
 * Defines a view that supplies user and smelter addresses and receives mortgage and user amounts,
 * ExtractTrans records and a ransom success callback.
 */
package de.solmemex.browser.iview.gg

import de.solmemex.browser.api.net.vo.gg.ExtractTrans
import de.solmemex.browser.iview.IBaseView
import java.math.BigDecimal

interface IRansomView : IBaseView {
    fun getUserAddress():String
    fun getSmelterAddress():String
    /**
     * Amounts here are BigDecimal values rather than strings.
     */
    fun setMortgageNum(mortgageNum: BigDecimal)
    fun setUserCount(count: BigDecimal)
    fun setExtracts(data:List<ExtractTrans>)
    fun ransomSuccess()
}
