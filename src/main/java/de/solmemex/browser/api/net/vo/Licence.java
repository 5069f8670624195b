/*
 * Describes one licence record with pool, spool and user ids, the licence string, a remark, a
 * status, a licence id and an expiration string. The Gson annotations let the class read JSON that
 * uses either of two key spellings per field, while writing uses the first spelling. Implementing
 * Serializable allows the whole record to pass through Java serialization.
 */
package de.solmemex.browser.api.net.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Licence implements Serializable {
    /**
     * On reading, Gson fills poolId from either poolId or pool_id; because the type is Integer,
     * the field stays null, not 0, when both keys are absent.
     */
    @SerializedName(value = "poolId", alternate = "pool_id")
    private Integer poolId;
    @SerializedName(value = "spoolId", alternate = "spool_id")
    private Integer spoolId;
    @SerializedName(value = "userId", alternate = "user_id")
    private Integer userId;
    /**
     * The key written is lisence, while licence is also accepted on reading; getLisence and
     * setLisence reach this field despite the spelling difference.
     */
    @SerializedName(value = "lisence", alternate = "licence")
    private String licence;
    @SerializedName(value = "remark", alternate = "licence_alise")
    private String remark;
    @SerializedName(value = "status", alternate = "state")
    private String status;
    /**
     * licenceId reads from licence_id or id; expirationStr has no annotation, so under Gson's
     * default naming its key is expirationStr itself.
     */
    @SerializedName(value = "licence_id", alternate = "id")
    private String licenceId;
    private String expirationStr;

    public Integer getPoolId() {
        return poolId;
    }

    public void setPoolId(Integer poolId) {
        this.poolId = poolId;
    }

    public Integer getSpoolId() {
        return spoolId;
    }

    public void setSpoolId(Integer spoolId) {
        this.spoolId = spoolId;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getLisence() {
        return licence;
    }

    public void setLisence(String lisence) {
        this.licence = lisence;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getLicenceId() {
        return licenceId;
    }

    public void setLicenceId(String licenceId) {
        this.licenceId = licenceId;
    }

    public String getExpirationStr() {
        return expirationStr;
    }

    public void setExpirationStr(String expirationStr) {
        this.expirationStr = expirationStr;
    }

    /**
     * Prints the first six fields only; licenceId and expirationStr never appear in the output.
     */
    @Override
    public String toString() {
        return "Licence{" +
                "poolId=" + poolId +
                ", spoolId=" + spoolId +
                ", userId=" + userId +
                ", lisence='" + licence + '\'' +
                ", remark='" + remark + '\'' +
                ", status='" + status + '\'' +
                '}';
    }

}
