/*
 * Screen contract that receives an AdSet to show, on top of BaseView.
 */
package de.solmemex.browser.contract;

import de.solmemex.browser.api.net.vo.AdSet;

public interface AdView extends BaseView {

    void showAds(AdSet ads);
}
