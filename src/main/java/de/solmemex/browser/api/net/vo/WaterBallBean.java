/*
 * Mutable record whose public fields are read and written directly. The empty constructor leaves
 * the strings null and isDefault false.
 */
package de.solmemex.browser.api.net.vo;

public class WaterBallBean {
    public String number;
    public String name;
    public String record_id;
    public boolean isDefault;
    public WaterBallBean() {

    }

    public WaterBallBean(String number, String name, String record_id, boolean isDefault) {
        this.number = number;
        this.name = name;
        this.record_id = record_id;
        this.isDefault = isDefault;
    }
}
