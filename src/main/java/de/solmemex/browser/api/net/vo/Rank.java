package de.solmemex.browser.api.net.vo;

/**
 * Exposes two public fields; power starts as "0.0000" and userAddress as null.
 */
public class Rank {

    public String power = "0.0000";
    public String userAddress;
}
