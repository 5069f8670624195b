/*
 * Immutable value holding a code, a name and a list of child CCodePO entries.
 */
package de.solmemex.browser.api.net.vo.duobao

data class PCACodePO(val code: String, val name: String, val children: List<CCodePO>)
