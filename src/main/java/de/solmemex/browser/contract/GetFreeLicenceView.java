package de.solmemex.browser.contract;

import de.solmemex.browser.iview.IGetFreeLicenceView;

/**
 * The older screens' name of IGetFreeLicenceView.
 */
public interface GetFreeLicenceView extends BaseView, IGetFreeLicenceView {
}
