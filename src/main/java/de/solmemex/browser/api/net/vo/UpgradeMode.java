/*
 * Holds four int values for an upgrade mode: icon, name, description and id.
 */
package de.solmemex.browser.api.net.vo;

public class UpgradeMode {

    private int modeIcon;
    /**
     * modeName and modeDesc are ints, not strings, so showing them as text needs a lookup by the
     * caller.
     */
    private int modeName;
    private int modeDesc;
    private int modeId;

    /**
     * The no-arg constructor leaves all four fields at 0 until the setters run.
     */
    public UpgradeMode(){}
    public UpgradeMode(int modeIcon, int modeName, int modeDesc, int modeId) {
        this.modeIcon = modeIcon;
        this.modeName = modeName;
        this.modeDesc = modeDesc;
        this.modeId = modeId;
    }

    public int getModeIcon() {
        return modeIcon;
    }

    public void setModeIcon(int modeIcon) {
        this.modeIcon = modeIcon;
    }

    public int getModeName() {
        return modeName;
    }

    public void setModeName(int modeName) {
        this.modeName = modeName;
    }

    public int getModeDesc() {
        return modeDesc;
    }

    public void setModeDesc(int modeDesc) {
        this.modeDesc = modeDesc;
    }

    public int getModeId() {
        return modeId;
    }

    public void setModeId(int modeId) {
        this.modeId = modeId;
    }
}
