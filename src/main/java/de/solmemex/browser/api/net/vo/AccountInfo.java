/*
 * Carries four account figures, totalProfit, frozenProfit, profit and contribute, as plain strings
 * with one getter and one setter each; nothing in the class parses or checks them.
 */
package de.solmemex.browser.api.net.vo;

public class AccountInfo {

    /**
     * These values are strings, so they must be parsed before any sum or comparison, and each
     * stays null until its setter runs or a reader fills it.
     */
    private String totalProfit;
    private String frozenProfit;
    private String profit;
    private String contribute;

    public String getTotalProfit() {
        return totalProfit;
    }

    public void setTotalProfit(String totalProfit) {
        this.totalProfit = totalProfit;
    }

    public String getFrozenProfit() {
        return frozenProfit;
    }

    public void setFrozenProfit(String frozenProfit) {
        this.frozenProfit = frozenProfit;
    }

    public String getProfit() {
        return profit;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

    public String getContribute() {
        return contribute;
    }

    public void setContribute(String contribute) {
        this.contribute = contribute;
    }
}
