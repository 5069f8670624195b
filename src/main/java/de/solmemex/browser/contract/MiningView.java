/*
 * Screen contract that receives the Odin value as text, a list of OdinOre items and a list of
 * notices.
 */
package de.solmemex.browser.contract;

import de.solmemex.browser.api.net.vo.Notice;
import de.solmemex.browser.api.net.vo.OdinOre;

import java.util.List;

public interface MiningView extends BaseView {

    void setOdinValue(String value);

    void setOreData(List<OdinOre> ores);

    void setNotices(List<? extends Notice> notices);
}
