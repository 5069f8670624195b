/*
 * Holds two strings that Gson reads from useable_count and useable_lisence. The count arrives as a
 * string, so arithmetic needs a parse first; for example, Integer.parseInt on "3" gives 3.
 */
package de.solmemex.browser.api.net.vo;

import com.google.gson.annotations.SerializedName;

public class UseableCount {
    @SerializedName("useable_count")
    private String useableCount;
    @SerializedName("useable_lisence")
    private String useableLisence;

    public String getUseableCount() {
        return useableCount;
    }

    public void setUseableCount(String useableCount) {
        this.useableCount = useableCount;
    }

    public String getUseableLisence() {
        return useableLisence;
    }

    public void setUseableLisence(String useableLisence) {
        this.useableLisence = useableLisence;
    }
}
