/*
 * Screen that supplies edited text and is told when the edit succeeds.
 */
package de.solmemex.browser.iview;

public interface IEditUserInfoView extends IBaseView {

    String getContent();

    void editSuccess();
}
