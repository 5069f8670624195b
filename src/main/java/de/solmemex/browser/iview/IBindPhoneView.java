/*
 * Phone-binding screen: supplies password, old phone and a type, and receives success carrying a
 * type.
 */
package de.solmemex.browser.iview;

public interface IBindPhoneView extends IPhoneView {

    String getPassword();

    String getOldPhone();

    int getType();
    void requestSuccess(int type);
}
