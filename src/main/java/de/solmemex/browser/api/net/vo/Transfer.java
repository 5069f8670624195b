/*
 * Describes one transfer with a target user, a transfer id, a type, a date and a number, and
 * implements Serializable for Java serialization. Only to_user_name and transType carry Gson
 * annotations; the other three fields use their own names as keys.
 */
package de.solmemex.browser.api.net.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Transfer implements Serializable {
    /**
     * Reading accepts either to_user_name or to_user_id, so an id can land in this name field;
     * writing always uses to_user_name.
     */
    @SerializedName(value = "to_user_name", alternate = "to_user_id")
    private String to_user_name;
    private String trans_id;
    @SerializedName(value = "trans_type")
    private int transType;
    private String trans_date;
    /**
     * trans_number is an int, so Gson does not accept a JSON value with a fraction, such as 1.5,
     * as it stands.
     */
    private int trans_number;

    public int getTrans_number() {
        return trans_number;
    }

    public void setTrans_number(int trans_number) {
        this.trans_number = trans_number;
    }

    public String getTrans_date() {
        return trans_date;
    }

    public void setTrans_date(String trans_date) {
        this.trans_date = trans_date;
    }

    public String getTo_user_name() {
        return to_user_name;
    }

    public void setTo_user_name(String to_user_name) {
        this.to_user_name = to_user_name;
    }

    public String getTrans_id() {
        return trans_id;
    }

    public void setTrans_id(String trans_id) {
        this.trans_id = trans_id;
    }

    public int getTransType() {
        return transType;
    }

    public void setTransType(int transType) {
        this.transType = transType;
    }

    /**
     * Prints all five fields; for number 10 and type 2, the output starts with
     * Transfer{trans_number=10 and ends with transType=2}.
     */
    @Override
    public String toString() {
        return "Transfer{" +
                "trans_number=" + trans_number +
                ", trans_date='" + trans_date + '\'' +
                ", to_user_name='" + to_user_name + '\'' +
                ", trans_id='" + trans_id + '\'' +
                ", transType=" + transType +
                '}';
    }
}
