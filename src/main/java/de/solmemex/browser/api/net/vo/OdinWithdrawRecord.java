package de.solmemex.browser.api.net.vo;

import java.io.Serializable;

/**
 * One withdrawal: dates are "yyyy-MM-dd HH:mm:ss"; finishDate stays null until it is paid out.
 * Serializable because the detail screens get it as an Intent extra.
 */
public class OdinWithdrawRecord implements Serializable {
    private String id;
    private String profit;
    private String poundage;
    private String transferAmount;
    private String ethAddress;
    private String createDate;
    private String finishDate;
    private int status;

    public String getId() {
        return id;
    }

    public String getProfit() {
        return profit;
    }

    public String getPoundage() {
        return poundage;
    }

    public String getTransferAmount() {
        return transferAmount;
    }

    public String getEthAddress() {
        return ethAddress;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getFinishDate() {
        return finishDate;
    }

    public int getStatus() {
        return status;
    }
}
