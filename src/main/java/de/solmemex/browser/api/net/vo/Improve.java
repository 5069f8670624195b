/*
 * Bundles an int bg with a title and a subtitle, all fixed in the constructor; there are no
 * setters, so an instance keeps these three values for its whole life.
 */
package de.solmemex.browser.api.net.vo;

public class Improve {

    private int bg;
    private String title;
    private String subTitle;

    public Improve(int bg, String title, String subTitle) {
        this.bg = bg;
        this.title = title;
        this.subTitle = subTitle;
    }

    public int getBg() {
        return bg;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }
}
