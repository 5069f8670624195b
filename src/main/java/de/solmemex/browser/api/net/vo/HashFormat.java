/*
 * Describes one entry with an amount, two prices, a contribute value, a status, an id and a
 * contributeType, all held as strings behind plain getters and setters; nothing here validates or
 * converts them.
 */
package de.solmemex.browser.api.net.vo;

public class HashFormat {

    //额度
    private String number;
    //人民币
    private String priceRmb;
    //行为力
    private String contribute;
    //奥丁币
    private String priceOdin;

    /**
     * status, id and contributeType are strings too, so comparing them needs equals rather than
     * ==.
     */
    private String status;

    private String id;

    private String contributeType;


    public String getContributeType() {
        return contributeType;
    }

    public void setContributeType(String contributeType) {
        this.contributeType = contributeType;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getPriceRmb() {
        return priceRmb;
    }

    public void setPriceRmb(String priceRmb) {
        this.priceRmb = priceRmb;
    }

    public String getContribute() {
        return contribute;
    }

    public void setContribute(String contribute) {
        this.contribute = contribute;
    }

    /**
     * priceOdin and priceRmb are separate strings with no link kept between them; setting one
     * leaves the other unchanged.
     */
    public String getPriceOdin() {
        return priceOdin;
    }

    public void setPriceOdin(String priceOdin) {
        this.priceOdin = priceOdin;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
