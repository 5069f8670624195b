/*
 * Holds two strings, contribute and frozenContribute, each set and read on its own; neither is
 * derived from the other here.
 */
package de.solmemex.browser.api.net.vo;

public class HashTryOut {

    private String contribute;
    private String frozenContribute;

    public String getContribute() {
        return contribute;
    }

    public void setContribute(String contribute) {
        this.contribute = contribute;
    }

    public String getFrozenContribute() {
        return frozenContribute;
    }

    public void setFrozenContribute(String frozenContribute) {
        this.frozenContribute = frozenContribute;
    }
}
