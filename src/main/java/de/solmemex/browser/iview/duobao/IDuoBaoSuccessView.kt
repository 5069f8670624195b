/*
 * Defines a view whose only added method is setCodeList, which takes a list of code strings.
 */
package de.solmemex.browser.iview.duobao

import de.solmemex.browser.iview.IBaseView

interface IDuoBaoSuccessView : IBaseView {
    fun setCodeList(list:List<String>)
}
