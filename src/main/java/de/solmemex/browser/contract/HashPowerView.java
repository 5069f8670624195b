/*
 * Screen contract that receives the hash value as a string to display.
 */
package de.solmemex.browser.contract;

public interface HashPowerView extends BaseView {

    void setHashValue(String value);
}
