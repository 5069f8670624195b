/*
 * User profile screen: presenters push token, nickname, QQ, avatar URL and pool name, read back
 * edited fields, and signal logout.
 */
package de.solmemex.browser.iview;

public interface IUserInfoView extends IUserEthPhoneView {

    void setToken(String token);

    void setNickname(String nickname);

    void setQQ(String qq);

    String getNickname();

    String getQQ();

    String getEthUrl();

    void setHeadhUrl(String headhurl);

    void setPoolName(String poolName);

    void logoutSuccess();
}
