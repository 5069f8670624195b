/*
 * Serializable holder for income figures, with one getter and setter per field and a toString that
 * prints every field for logging. All amounts are kept as strings, so callers must parse them
 * before any arithmetic.
 */
package de.solmemex.browser.api.net.vo;

import java.io.Serializable;

/**
 * 收益信息
 */

public class LicenceIncome implements Serializable {

    private String mprofit;//本月推广收益
    private String total;//总收益
    private String yestday;//昨天收益
    private String byestday;//前天收益
    private String left;//剩余金额
    private String fozen;//冻结资产

    /**
     * Each accessor returns the raw stored string, with no number formatting and no null check.
     */
    public String getMprofit() {
        return mprofit;
    }

    public void setMprofit(String mprofit) {
        this.mprofit = mprofit;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getYestday() {
        return yestday;
    }

    public void setYestday(String yestday) {
        this.yestday = yestday;
    }

    public String getByestday() {
        return byestday;
    }

    public void setByestday(String byestday) {
        this.byestday = byestday;
    }

    public String getLeft() {
        return left;
    }

    public void setLeft(String left) {
        this.left = left;
    }

    public String getFozen() {
        return fozen;
    }

    public void setFozen(String fozen) {
        this.fozen = fozen;
    }

    /**
     * A null field prints as the word null inside the quotes, for example mprofit='null', because
     * string concatenation turns null into that text.
     */
    @Override
    public String toString() {
        return "LicenceIncome{" +
                "mprofit='" + mprofit + '\'' +
                ", total='" + total + '\'' +
                ", yestday='" + yestday + '\'' +
                ", byestday='" + byestday + '\'' +
                ", left='" + left + '\'' +
                ", fozen='" + fozen + '\'' +
                '}';
    }
}
