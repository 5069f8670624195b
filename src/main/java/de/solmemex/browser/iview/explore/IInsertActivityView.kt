/*
 * Defines a view that supplies a clubWord string and receives a success callback.
 */
package de.solmemex.browser.iview.explore

import de.solmemex.browser.iview.IBaseView

interface IInsertActivityView : IBaseView {
    fun clubWord() :String
    fun success()
}
