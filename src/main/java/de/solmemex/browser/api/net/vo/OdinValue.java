/*
 * Holds one entry with three strings, which Gson reads from the keys tranType, createTime and
 * profit into sourceName, sourceTime and sourceValue, plus an int operateType.
 */
package de.solmemex.browser.api.net.vo;

import com.google.gson.annotations.SerializedName;

public class OdinValue {

    @SerializedName("tranType")
    private String sourceName;
    @SerializedName("createTime")
    private String sourceTime;
    @SerializedName("profit")
    private String sourceValue;

    /**
     * With no annotation, its key is operateType under Gson's default naming. It stays 0 when that
     * key is missing, because Gson leaves absent fields untouched.
     */
    private int operateType;

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getSourceTime() {
        return sourceTime;
    }

    public void setSourceTime(String sourceTime) {
        this.sourceTime = sourceTime;
    }

    public String getSourceValue() {
        return sourceValue;
    }

    public void setSourceValue(String sourceValue) {
        this.sourceValue = sourceValue;
    }

    public int getOperateType() {
        return operateType;
    }

    public void setOperateType(int operateType) {
        this.operateType = operateType;
    }
}
