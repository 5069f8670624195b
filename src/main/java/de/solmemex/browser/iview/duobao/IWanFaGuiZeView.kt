/*
 * Defines a view whose only added method is setHtml, which takes a single HTML string.
 */
package de.solmemex.browser.iview.duobao

import de.solmemex.browser.iview.IBaseView

interface IWanFaGuiZeView : IBaseView {
    fun setHtml(html:String)
}
