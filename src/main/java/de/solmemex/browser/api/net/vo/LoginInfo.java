/*
 * Holds the signed-in user's profile as plain fields, kept whole on the device and reused as a row
 * of the hash and invite rankings. Gson or Java serialization fill it by field name; the getters
 * read it and the setters change only the profile fields the app edits.
 */
package de.solmemex.browser.api.net.vo;

import java.io.Serializable;

/**
 * The signed-in user as the signin answer gives it; stored locally as a whole and also used for
 * the rows of the hash and invite rankings. Field names are the JSON keys.
 */
public class LoginInfo implements Serializable {
    /**
     * Fields with an initializer start as empty strings, so an answer without that key still
     * yields a non-null value; headUrl and licence have none and stay null until set.
     */
    private String token = "";
    /**
     * user_id, inviteId, phoneStatus and lisenceStatus default to 0 when absent.
     */
    private int user_id;
    private String loginName = "";
    private String user_name = "";
    private String phone = "";
    private int phoneStatus;
    /**
     * headUrl may be null, so code that reads it has to handle a missing avatar.
     */
    private String headUrl;
    /**
     * token, user_id, fromAddress, inviteCode, inviteId, licence, poolname and service_qq have no
     * setter, so within this class they keep what deserialization wrote.
     */
    private String eth_address = "";
    private String fromAddress = "";
    private String inviteCode = "";
    private int inviteId;
    private int lisenceStatus;
    private String licence;
    private String poolname = "";
    private String qq = "";
    private String service_qq = "";
    /**
     * The contribution is kept as text and shown as given; nothing here parses it as a number.
     */
    private String contribute = "";

    public String getToken() {
        return token;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getPhoneStatus() {
        return phoneStatus;
    }

    public void setPhoneStatus(int phoneStatus) {
        this.phoneStatus = phoneStatus;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getEth_address() {
        return eth_address;
    }

    public void setEth_address(String eth_address) {
        this.eth_address = eth_address;
    }

    public String getFromAddress() {
        return fromAddress;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public int getInviteId() {
        return inviteId;
    }

    public int getLisenceStatus() {
        return lisenceStatus;
    }

    public void setLisenceStatus(int lisenceStatus) {
        this.lisenceStatus = lisenceStatus;
    }

    public String getLicence() {
        return licence;
    }

    public String getPoolname() {
        return poolname;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getService_qq() {
        return service_qq;
    }

    public String getContribute() {
        return contribute;
    }

    public void setContribute(String contribute) {
        this.contribute = contribute;
    }
}
