/*
 * Pairs a code with a name, and picker views show the name as the text for each item.
 */
package de.solmemex.browser.api.net.vo.duobao

import com.contrarywind.interfaces.IPickerViewData

data class AddressInfoPO(
        val code: String,
        val name: String
) : IPickerViewData {
    override fun getPickerViewText(): String {
        return name
    }
}
