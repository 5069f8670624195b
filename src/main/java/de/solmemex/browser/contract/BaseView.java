package de.solmemex.browser.contract;

import de.solmemex.browser.api.net.vo.Version;
import de.solmemex.browser.iview.IBaseView;

/**
 * The older screens' root view: IBaseView with the ETH prompt spelt notEthUtr; notEthUrl leads to it.
 */
public interface BaseView extends IBaseView {

    void notEthUtr();

    void updateVersion(Version version);

    @Override
    default void notEthUrl() {
        notEthUtr();
    }
}
