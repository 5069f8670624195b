/*
 * Serializable holder for three payment strings, each with a getter and setter, plus a toString
 * for logging.
 */
package de.solmemex.browser.api.net.vo;

import java.io.Serializable;

/**
 * 支付信息
 */

public class PayAddress implements Serializable {

    private String tokensso;
    private String tokensso_address;
    private String alipaysso;

    public String getTokensso() {
        return tokensso;
    }

    public void setTokensso(String tokensso) {
        this.tokensso = tokensso;
    }

    public String getTokensso_address() {
        return tokensso_address;
    }

    public void setTokensso_address(String tokensso_address) {
        this.tokensso_address = tokensso_address;
    }

    public String getAlipaysso() {
        return alipaysso;
    }

    public void setAlipaysso(String alipaysso) {
        this.alipaysso = alipaysso;
    }

    @Override
    public String toString() {
        return "PayAddress{" +
                "tokensso='" + tokensso + '\'' +
                ", tokensso_address='" + tokensso_address + '\'' +
                ", alipaysso='" + alipaysso + '\'' +
                '}';
    }
}
