/*
 * Wraps one int, can, which reads 0 until set.
 */
package de.solmemex.browser.api.net.vo;

public class CanCreatePool {

    private int can;

    public int getCan() {
        return can;
    }

    public void setCan(int can) {
        this.can = can;
    }
}
