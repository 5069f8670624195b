/*
 * Callbacks every screen offers presenters for loading state, errors, and the tokenInvalid and
 * notEthUrl signals.
 */
package de.solmemex.browser.iview;

public interface IBaseView {

    void showLoading();

    void hideLoading();

    void onError(int message);

    void onError(String msg);

    void tokenInvalid();

    void notEthUrl();
}
