/*
 * Holds three strings read through Gson, where each field takes a JSON key that differs from its
 * own name.
 */
package de.solmemex.browser.api.net.vo;

import com.google.gson.annotations.SerializedName;

public class OdinAndHashValue {

    /**
     * Keys map as follows: odin fills odinValue, contribute fills hashValue and totalContributes
     * fills totalHash. Renaming a Java field leaves these keys as they are, but changing the
     * annotation values changes which keys are read and written.
     */
    @SerializedName("odin")
    private String odinValue;
    @SerializedName("contribute")
    private String hashValue;
    @SerializedName("totalContributes")
    private String totalHash;

    public String getOdinValue() {
        return odinValue;
    }

    public void setOdinValue(String odinValue) {
        this.odinValue = odinValue;
    }

    public String getHashValue() {
        return hashValue;
    }

    public void setHashValue(String hashValue) {
        this.hashValue = hashValue;
    }

    public String getTotalHash() {
        return totalHash;
    }

    public void setTotalHash(String totalHash) {
        this.totalHash = totalHash;
    }
}
