/*
 * Holds four strings, amout, sub_date, finish_date and status, with plain accessors and no
 * annotations, so if the class is read through Gson, each field name is also its JSON key. The
 * amount stays a string and must be parsed before any arithmetic.
 */
package de.solmemex.browser.api.net.vo;

public class WithdrawProgress {
    private String amout;
    private String sub_date;
    private String finish_date;
    private String status;

    public String getFinish_date() {
        return finish_date;
    }

    public void setFinish_date(String finish_date) {
        this.finish_date = finish_date;
    }

    public String getAmout() {
        return amout;
    }

    public void setAmout(String amout) {
        this.amout = amout;
    }

    public String getSub_date() {
        return sub_date;
    }

    public void setSub_date(String sub_date) {
        this.sub_date = sub_date;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
