/*
 * Gson-mapped pair of recharge strings, an address and a qcode value, read from the keys
 * odin_erc20_address and odin_erc20_qcode. Unlike several sibling classes in this package, it does
 * not implement Serializable.
 */
package de.solmemex.browser.api.net.vo;

import com.google.gson.annotations.SerializedName;

/**
 * 充值
 */

public class Recharge {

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
