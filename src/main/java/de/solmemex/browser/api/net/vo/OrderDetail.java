/*
 * Extends Order with the extra fields of a single order. Gson fills these fields from the same
 * JSON object as the inherited ones, using the @SerializedName keys, and every accessor stores or
 * returns values unchanged.
 */
package de.solmemex.browser.api.net.vo;

import com.google.gson.annotations.SerializedName;

public class OrderDetail extends Order {

    @SerializedName("goods_name")
    private String goodsName;
    /**
     * A primitive int, so a missing order_count key leaves it at 0 rather than null, and 0 cannot
     * be told apart from a real zero.
     */
    @SerializedName("order_count")
    private int orderCount;
    @SerializedName("goods_price")
    private String goodsPrice;
    /**
     * The JSON key pay_date maps to a field named payTime, and the value stays an unparsed string.
     */
    @SerializedName("pay_date")
    private String payTime;
    @SerializedName("tel_man")
    private String telMan;
    @SerializedName("tel_phone")
    private String telPhone;
    /**
     * The field and its accessors use lowercase serviceqq while the JSON key is service_qq; only
     * the annotation ties them together.
     */
    @SerializedName("service_qq")
    private String serviceqq;


    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getTelMan() {
        return telMan;
    }

    public void setTelMan(String telMan) {
        this.telMan = telMan;
    }

    public String getTelPhone() {
        return telPhone;
    }

    public void setTelPhone(String telPhone) {
        this.telPhone = telPhone;
    }

    public String getServiceqq() {
        return serviceqq;
    }

    public void setServiceqq(String serviceqq) {
        this.serviceqq = serviceqq;
    }
}
