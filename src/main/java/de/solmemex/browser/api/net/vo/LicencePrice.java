/*
 * Serializable price record whose JSON keys are bound by Gson @SerializedName annotations, so the
 * Java field names can differ from the keys. The fields form a current set and a next_ set of the
 * same shape, plus a rate string and two short-keyed prices. Every value is a string with plain
 * getters and setters, and toString supports logging.
 */
package de.solmemex.browser.api.net.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 授权价格信息数据
 */

public class LicencePrice implements Serializable {

    /**
     * The annotation value, not the field name, is the JSON key Gson reads and writes: renaming
     * browserId is harmless, but changing "browser_id" breaks parsing of responses.
     */
    @SerializedName("browser_id")
    private String browserId;
    @SerializedName("browser_status")
    private String browserStatus;
    @SerializedName("browser_name")
    private String browserName;
    @SerializedName("browser_price")
    private String browserPrice;
    @SerializedName("browser_token_price")
    private String browserTokenPrice;
    /**
     * browser_price_cn sits beside browser_price and browser_token_price as a third string price
     * for the same item; nothing here converts between them.
     */
    @SerializedName("browser_price_cn")
    private String browserPriceCn;
    /**
     * The next_ fields mirror five current fields one to one (name, price, token price, cn price
     * and status), so code that reads one set can read the other the same way.
     */
    @SerializedName("next_browser_name")
    private String nextBrowserName;
    @SerializedName("next_browser_price")
    private String nextBrowserPrice;
    @SerializedName("next_browser_token_price")
    private String nextBrowserTokenPrice;
    @SerializedName("next_browser_price_cn")
    private String nextBrowserPriceCn;
    @SerializedName("next_browser_status")
    private String nextBrowserStatus;
    /**
     * Kept as a raw string like the prices, so any numeric use needs parsing by the caller.
     */
    @SerializedName("price_rmb_us_til")
    private String priceRmbUsTil;
    /**
     * The JSON key odin maps to odinPrice and the key rmb maps to rmbPrice, so these keys are
     * shorter than the field names.
     */
    @SerializedName("odin")
    private String odinPrice;
    @SerializedName("rmb")
    private String rmbPrice;

    /**
     * These two accessors come before the others but work the same way: they return or replace the
     * stored string with no checks.
     */
    public String getOdinPrice() {
        return odinPrice;
    }

    public void setOdinPrice(String odinPrice) {
        this.odinPrice = odinPrice;
    }

    public String getRmbPrice() {
        return rmbPrice;
    }

    public void setRmbPrice(String rmbPrice) {
        this.rmbPrice = rmbPrice;
    }

    public String getBrowserId() {
        return browserId;
    }

    public void setBrowserId(String browserId) {
        this.browserId = browserId;
    }

    public String getBrowserStatus() {
        return browserStatus;
    }

    public void setBrowserStatus(String browserStatus) {
        this.browserStatus = browserStatus;
    }

    public String getBrowserName() {
        return browserName;
    }

    public void setBrowserName(String browserName) {
        this.browserName = browserName;
    }

    public String getBrowserPrice() {
        return browserPrice;
    }

    public void setBrowserPrice(String browserPrice) {
        this.browserPrice = browserPrice;
    }

    public String getBrowserTokenPrice() {
        return browserTokenPrice;
    }

    public void setBrowserTokenPrice(String browserTokenPrice) {
        this.browserTokenPrice = browserTokenPrice;
    }

    public String getBrowserPriceCn() {
        return browserPriceCn;
    }

    public void setBrowserPriceCn(String browserPriceCn) {
        this.browserPriceCn = browserPriceCn;
    }

    public String getNextBrowserName() {
        return nextBrowserName;
    }

    public void setNextBrowserName(String nextBrowserName) {
        this.nextBrowserName = nextBrowserName;
    }

    public String getNextBrowserPrice() {
        return nextBrowserPrice;
    }

    public void setNextBrowserPrice(String nextBrowserPrice) {
        this.nextBrowserPrice = nextBrowserPrice;
    }

    public String getNextBrowserTokenPrice() {
        return nextBrowserTokenPrice;
    }

    public void setNextBrowserTokenPrice(String nextBrowserTokenPrice) {
        this.nextBrowserTokenPrice = nextBrowserTokenPrice;
    }

    public String getNextBrowserPriceCn() {
        return nextBrowserPriceCn;
    }

    public void setNextBrowserPriceCn(String nextBrowserPriceCn) {
        this.nextBrowserPriceCn = nextBrowserPriceCn;
    }

    public String getNextBrowserStatus() {
        return nextBrowserStatus;
    }

    public void setNextBrowserStatus(String nextBrowserStatus) {
        this.nextBrowserStatus = nextBrowserStatus;
    }

    public String getPriceRmbUsTil() {
        return priceRmbUsTil;
    }

    public void setPriceRmbUsTil(String priceRmbUsTil) {
        this.priceRmbUsTil = priceRmbUsTil;
    }

    /**
     * Lists the twelve browser and rate fields but not odinPrice or rmbPrice, so log output does
     * not show those two values.
     */
    @Override
    public String toString() {
        return "LicencePrice{" +
                "browserId='" + browserId + '\'' +
                ", browserStatus='" + browserStatus + '\'' +
                ", browserName='" + browserName + '\'' +
                ", browserPrice='" + browserPrice + '\'' +
                ", browserTokenPrice='" + browserTokenPrice + '\'' +
                ", browserPriceCn='" + browserPriceCn + '\'' +
                ", nextBrowserName='" + nextBrowserName + '\'' +
                ", nextBrowserPrice='" + nextBrowserPrice + '\'' +
                ", nextBrowserTokenPrice='" + nextBrowserTokenPrice + '\'' +
                ", nextBrowserPriceCn='" + nextBrowserPriceCn + '\'' +
                ", nextBrowserStatus='" + nextBrowserStatus + '\'' +
                ", priceRmbUsTil='" + priceRmbUsTil + '\'' +
                '}';
    }
}
