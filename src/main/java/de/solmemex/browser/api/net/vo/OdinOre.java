/*
 * Holds one entry with an id, an income value and an adblock string, each mapped by Gson from its
 * own key, plus an isDefault flag that has no annotation.
 */
package de.solmemex.browser.api.net.vo;

import com.google.gson.annotations.SerializedName;

public class OdinOre {

    @SerializedName("id")
    private String oreId;
    @SerializedName("income")
    private String oreValue;

    @SerializedName("adblock")
    private String adBlock;

    /**
     * Starts as false; the no-arg constructor keeps that default, and the three-argument
     * constructor sets it directly while leaving adBlock null.
     */
    private boolean isDefault = false;

    public OdinOre() {
    }

    public OdinOre(String oreId, String oreValue, boolean isDefault) {
        this.oreId = oreId;
        this.oreValue = oreValue;
        this.isDefault = isDefault;
    }

    public String getOreId() {
        return oreId;
    }

    public void setOreId(String oreId) {
        this.oreId = oreId;
    }

    public String getOreValue() {
        return oreValue;
    }

    public void setOreValue(String oreValue) {
        this.oreValue = oreValue;
    }

    public String getAdBlock() {
        return adBlock;
    }

    public void setAdBlock(String adBlock) {
        this.adBlock = adBlock;
    }

    public boolean isDefault() {
        return isDefault;
    }

    /**
     * Follows the boolean accessor style isDefault and setDefault, so bean introspection sees the
     * property name default, not isDefault.
     */
    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }
}
