/*
 * Ranking screen: the first three entries go to dedicated slots and a list receives entries, each
 * carried as a LoginInfo.
 */
package de.solmemex.browser.iview;

import de.solmemex.browser.api.net.vo.LoginInfo;

import java.util.List;

public interface IHashRankingView extends IBaseView {

    void setChampion(LoginInfo loginInfo);

    void setSecondPlace(LoginInfo loginInfo);

    void setThirdPlace(LoginInfo loginInfo);

    void setRankingList(List<LoginInfo> loginInfos);
}
