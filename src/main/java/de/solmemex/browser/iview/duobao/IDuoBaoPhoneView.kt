/*
 * Extends IPhoneView with a single extra callback, bdcg, and nothing else.
 */
package de.solmemex.browser.iview.duobao

import de.solmemex.browser.iview.IPhoneView

interface IDuoBaoPhoneView : IPhoneView {
    fun bdcg()
}
