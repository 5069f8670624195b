/*
 * Defines a view for an address form: it exposes the entered values, takes values to display,
 * shows a picker and gets a completion callback named dztjcg.
 */
package de.solmemex.browser.iview.duobao

import de.solmemex.browser.api.net.vo.duobao.AddressInfoPO
import de.solmemex.browser.iview.IBaseView

interface IAddressView : IBaseView {
    val n:String
    val p:String
    val i:String
    val a:String

    fun setName(name:String)
    fun setPhone(phone:String)
    fun setAddInfo(info:String)
    fun setAddress(address:String)
    /**
     * Each tier is nested one list level deeper than the tier before it.
     */
    fun showAddressPicker(provinceItems: MutableList<AddressInfoPO>,cityItems: MutableList<MutableList<AddressInfoPO>>, areaItems: MutableList<MutableList<MutableList<AddressInfoPO>>>)
    fun dztjcg()
}
