/*
 * Holds one token string, which Gson reads and writes under the JSON key oss_token.
 */
package de.solmemex.browser.api.net.vo;

import com.google.gson.annotations.SerializedName;

public class QiNiuToken {
    @SerializedName("oss_token")
    private String ossToken;

    public String getOssToken() {
        return ossToken;
    }

    public void setOssToken(String ossToken) {
        this.ossToken = ossToken;
    }
}
