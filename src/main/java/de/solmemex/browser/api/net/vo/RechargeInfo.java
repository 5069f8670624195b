/*
 * Holds an address string and a second string keyed odin_erc20_qcode, which Gson maps from
 * snake_case keys to camelCase fields; both are null until set.
 */
package de.solmemex.browser.api.net.vo;

import com.google.gson.annotations.SerializedName;

public class RechargeInfo {
    @SerializedName("odin_erc20_address")
    private String odinErc20Address;
    @SerializedName("odin_erc20_qcode")
    private String odinErc20Qcode;

    public String getOdinErc20Address() {
        return odinErc20Address;
    }

    public void setOdinErc20Address(String odinErc20Address) {
        this.odinErc20Address = odinErc20Address;
    }

    public String getOdinErc20Qcode() {
        return odinErc20Qcode;
    }

    public void setOdinErc20Qcode(String odinErc20Qcode) {
        this.odinErc20Qcode = odinErc20Qcode;
    }
}
