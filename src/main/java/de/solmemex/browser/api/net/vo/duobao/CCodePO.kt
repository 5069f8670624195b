/*
 * Groups a code and a name with the AddressInfoPO entries listed as its children.
 */
package de.solmemex.browser.api.net.vo.duobao

data class CCodePO(
        val code: String,
        val name: String,
        val children: List<AddressInfoPO>
)
