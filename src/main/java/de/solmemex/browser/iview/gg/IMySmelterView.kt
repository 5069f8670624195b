/*
 * Defines a view that adds two callbacks, x and y, to IBaseView, each taking a String.
 */
package de.solmemex.browser.iview.gg

import de.solmemex.browser.iview.IBaseView

interface IMySmelterView : IBaseView {
    fun x(x:String)
    fun y(y:String)
}
