/*
 * Holds two parallel groups of four strings, one read from keys prefixed inv_ and one from keys
 * prefixed pool_. Each group has a username, a tip, a phone and an avatar. Gson maps each
 * snake_case key to its camelCase field, and the class only stores and returns these values.
 */
package de.solmemex.browser.api.net.vo;

import com.google.gson.annotations.SerializedName;

public class SuperiorInfo {

    /**
     * The inv_ keys fill the inv fields; renaming a field keeps its JSON key, since the key comes
     * from the annotation.
     */
    @SerializedName("inv_username")
    private String invUsername;
    @SerializedName("inv_tip")
    private String invTip;
    @SerializedName("inv_phone")
    private String invPhone;
    @SerializedName("inv_avatar")
    private String invAvatar;

    /**
     * The pool_ group mirrors the inv_ group field for field. Adding a fifth value to one group
     * does not add it to the other, so both must be changed by hand.
     */
    @SerializedName("pool_username")
    private String poolUsername;
    @SerializedName("pool_tip")
    private String poolTip;
    @SerializedName("pool_phone")
    private String poolPhone;
    @SerializedName("pool_avatar")
    private String poolAvatar;


    public String getInvTip() {
        return invTip;
    }

    public void setInvTip(String invTip) {
        this.invTip = invTip;
    }

    public String getInvAvatar() {
        return invAvatar;
    }

    public void setInvAvatar(String invAvatar) {
        this.invAvatar = invAvatar;
    }

    public String getInvPhone() {
        return invPhone;
    }

    public void setInvPhone(String invPhone) {
        this.invPhone = invPhone;
    }

    public String getInvUsername() {
        return invUsername;
    }

    public void setInvUsername(String invUsername) {
        this.invUsername = invUsername;
    }

    public String getPoolTip() {
        return poolTip;
    }

    public void setPoolTip(String poolTip) {
        this.poolTip = poolTip;
    }

    public String getPoolPhone() {
        return poolPhone;
    }

    public void setPoolPhone(String poolPhone) {
        this.poolPhone = poolPhone;
    }


    public String getPoolUsername() {
        return poolUsername;
    }

    public void setPoolUsername(String poolUsername) {
        this.poolUsername = poolUsername;
    }

    public String getPoolAvatar() {
        return poolAvatar;
    }

    public void setPoolAvatar(String poolAvatar) {
        this.poolAvatar = poolAvatar;
    }
}
