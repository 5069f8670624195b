/*
 * Serializable record of a puburl string and two counts, each with a getter and setter, plus a
 * toString for logging.
 */
package de.solmemex.browser.api.net.vo;

import java.io.Serializable;

public class OdinDetail implements Serializable {

    private String puburl;
    /**
     * The counts are boxed Integer rather than int, so a count missing from the source stays null,
     * and unboxing it into an int throws NullPointerException.
     */
    private Integer impCount;
    private Integer clkCount;

    public String getPuburl() {
        return puburl;
    }

    public void setPuburl(String puburl) {
        this.puburl = puburl;
    }

    public Integer getImpCount() {
        return impCount;
    }

    public void setImpCount(Integer impCount) {
        this.impCount = impCount;
    }

    public Integer getClkCount() {
        return clkCount;
    }

    public void setClkCount(Integer clkCount) {
        this.clkCount = clkCount;
    }

    @Override
    public String toString() {
        return "OdinDetail{" +
                "puburl='" + puburl + '\'' +
                ", impCount=" + impCount +
                ", clkCount=" + clkCount +
                '}';
    }
}
