/*
 * Describes one level as an icon, a name, a standard and a reward, all set through the single
 * constructor and changeable later through setters.
 */
package de.solmemex.browser.api.net.vo;

public class SpreadLevel {

    /**
     * levelIcon is the only numeric field; its value is stored as passed and never checked here.
     */
    private int levelIcon;
    private String levelName;
    private String levelStandard;
    private String levelReward;

    /**
     * Arguments are assigned in parameter order, so swapping the three string arguments still
     * compiles but mixes up name, standard and reward.
     */
    public SpreadLevel(int levelIcon, String levelName, String levelStandard, String levelReward) {
        this.levelIcon = levelIcon;
        this.levelName = levelName;
        this.levelStandard = levelStandard;
        this.levelReward = levelReward;
    }

    public int getLevelIcon() {
        return levelIcon;
    }

    public void setLevelIcon(int levelIcon) {
        this.levelIcon = levelIcon;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getLevelStandard() {
        return levelStandard;
    }

    public void setLevelStandard(String levelStandard) {
        this.levelStandard = levelStandard;
    }

    public String getLevelReward() {
        return levelReward;
    }

    public void setLevelReward(String levelReward) {
        this.levelReward = levelReward;
    }
}
