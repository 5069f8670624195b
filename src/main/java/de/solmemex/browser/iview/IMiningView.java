/*
 * Mining screen built on the notice view: a presenter pushes hash and balance strings, an ore
 * list, a total and a time value, reads the requested amount, and reports success or failure
 * through parameterless callbacks.
 */
package de.solmemex.browser.iview;

import de.solmemex.browser.api.net.vo.OdinOre;

import java.util.List;

public interface IMiningView extends INoticeView {


    void setOnSuccess();

    void setOnError();

    void setHashValue(String hashValue);

    void setOdinValue(String odinValue);

    void setOdinOre(List<OdinOre> odinOres);

    void setTotalHash(String totalHash);

    void setTime(long outTime);

    /**
     * 提款数量
     */
    String getNumber();
}
