/*
 * Open, generic presenter whose view type must implement IGetFreeLicenceView.
 */
package de.solmemex.browser.present

import de.solmemex.browser.base.BasePresenter
import de.solmemex.browser.iview.IGetFreeLicenceView

open class FreeLicencePresenter<V : IGetFreeLicenceView> : BasePresenter<V>() {

    fun getFreeLicence() {

    }
}
