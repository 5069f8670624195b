/*
 * Receives the invite ranking list, whose entries are LoginInfo or its subtypes.
 */
package de.solmemex.browser.callback;

import de.solmemex.browser.api.net.vo.LoginInfo;

import java.util.List;

public interface InviteRankingCallback {

    void setInviteRankingData(List<? extends LoginInfo> data);
}
