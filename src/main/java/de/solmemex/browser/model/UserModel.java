/*
 * Wraps the user, account and misc requests from UserHttpUtil and OtherHttpUtil, checking form
 * input on the device first. A failed check returns Observable.just with a Result that carries a
 * string resource or a message and code. Such a result is emitted at once on the subscriber's
 * thread and skips the ioMain throttling. Passing calls go through RxSchedulers.ioMain. Passwords
 * are hashed with MD5Util before they leave this class in register, login, resetPassword and
 * bindPhoneGetCode.
 */
package de.solmemex.browser.model;

import android.text.TextUtils;

import de.solmemex.browser.R;
import de.solmemex.browser.api.net.util.OtherHttpUtil;
import de.solmemex.browser.api.net.util.UserHttpUtil;
import de.solmemex.browser.api.net.vo.AccountInfo;
import de.solmemex.browser.api.net.vo.Game;
import de.solmemex.browser.api.net.vo.InviteInfo;
import de.solmemex.browser.api.net.vo.LoginInfo;
import de.solmemex.browser.api.net.vo.OdinAndHashValue;
import de.solmemex.browser.api.net.vo.OdinValue;
import de.solmemex.browser.api.net.vo.Result;
import de.solmemex.browser.api.net.vo.SuperiorInfo;
import de.solmemex.browser.api.net.vo.Version;
import de.solmemex.browser.rx.RxSchedulers;
import de.solmemex.browser.utils.MD5Util;
import de.solmemex.browser.utils.StringUtil;
import de.solmemex.browser.utils.UserDataKt;

import io.reactivex.Observable;

import java.util.List;

public class UserModel extends BaseModel {

    /**
     * Checks the phone number first for emptiness and then against StringUtil.isTel, so an empty
     * number gets the empty message rather than the format one.
     */
    public Observable<Result> registerGetSmsCode(String tel, String url) {
        if (TextUtils.isEmpty(tel))
            return Observable.just(new Result(R.string.tel_empty));
        if (!StringUtil.isTel(tel))
            return Observable.just(new Result(R.string.tel_style_error));

        return OtherHttpUtil.registerGetSmsCode(tel, url)
                .compose(RxSchedulers.ioMain());
    }

    /**
     * The order of checks decides which message the user sees: phone, SMS code, password presence,
     * password rule, then invitation code. Only the first failure is reported.
     */
    public Observable<Result> register(String tel, String password, String smsCode, String invitaionCode) {
        if (TextUtils.isEmpty(tel))
            return Observable.just(new Result(R.string.tel_empty));
        if (!StringUtil.isTel(tel))
            return Observable.just(new Result(R.string.tel_style_error));
        if (TextUtils.isEmpty(smsCode))
            return Observable.just(new Result(R.string.input_sms_code));
        if (TextUtils.isEmpty(password))
            return Observable.just(new Result(R.string.login_input_password));
        if (!StringUtil.checkPassword(password))
            return Observable.just(new Result(R.string.not_enough_length));
        if (TextUtils.isEmpty(invitaionCode))
            return Observable.just(new Result(R.string.invitecode_empty));

        // Only the MD5 hash of the password, using UTF-8 bytes, is sent, never the typed text.
        return UserHttpUtil.register(tel, MD5Util.md5encode(password, "UTF-8"), smsCode, invitaionCode)
                .compose(RxSchedulers.ioMain());
    }

    /**
     * Does no validation here. The charset is given in lower case, which Java charset lookup
     * treats the same as "UTF-8", so the hash matches the one made at registration.
     */
    public Observable<Result<LoginInfo>> login(String name, String password) {
        return UserHttpUtil.login(name, MD5Util.md5encode(password, "utf-8"))
                .compose(RxSchedulers.ioMain());
    }

    public Observable<Result> inviteCode(String phone, String code) {
        return UserHttpUtil.inviteCode(phone, code)
                .compose(RxSchedulers.ioMain());
    }

    public Observable<Result<String>> bindUserParent(String phone, String code) {
        return UserHttpUtil.bindUserParent(phone, code)
                .compose(RxSchedulers.ioMain());
    }

    public Observable<Result> actvityNumber(String phone, String code) {
        return UserHttpUtil.actvityNumber(phone, code)
                .compose(RxSchedulers.ioMain());
    }

    /**
     * Needs a stored user to get the id to log out. Without one it returns a Result with a fixed
     * message and code -2 and makes no request.
     */
    public Observable<Result> logout() {
        LoginInfo loginInfo = UserDataKt.getUser();
        if (loginInfo == null)
            return Observable.just(new Result("数据异常", -2));
        return UserHttpUtil.logout(loginInfo.getUser_id())
                .compose(RxSchedulers.ioMain());
    }

    public Observable<Result> retrieveGetSmsCode(String tel, String url) {
        if (TextUtils.isEmpty(tel))
            return Observable.just(new Result(R.string.tel_empty));
        if (!StringUtil.isTel(tel))
            return Observable.just(new Result(R.string.tel_style_error));

        return OtherHttpUtil.retrieveGetSmsCode(tel, url)
                .compose(RxSchedulers.ioMain());
    }

    /**
     * Runs the same phone, SMS and password checks as register. Both password fields must be
     * equal, checked with equals, so a difference in case or spacing fails.
     */
    public Observable<Result> resetPassword(String tel, String newPassword, String newPassword2, String smsCode) {
        if (TextUtils.isEmpty(tel))
            return Observable.just(new Result(R.string.tel_empty));
        if (!StringUtil.isTel(tel))
            return Observable.just(new Result(R.string.tel_style_error));
        if (TextUtils.isEmpty(smsCode))
            return Observable.just(new Result(R.string.input_sms_code));
        if (TextUtils.isEmpty(newPassword))
            return Observable.just(new Result(R.string.login_input_password));
        if (!StringUtil.checkPassword(newPassword))
            return Observable.just(new Result(R.string.not_enough_length));
        if (!newPassword.equals(newPassword2))
            return Observable.just(new Result(R.string.pwd_different));

        return UserHttpUtil.resetPassword(tel, MD5Util.md5encode(newPassword, "UTF-8"), smsCode)
                .compose(RxSchedulers.ioMain());
    }

    /**
     * Requires a login token, non-empty text and at least 10 characters, checked in that order.
     */
    public Observable<Result> feedback(String feedback) {
        if (TextUtils.isEmpty(getToken()))
            return Observable.just(new Result(R.string.not_login));
        if (TextUtils.isEmpty(feedback))
            return Observable.just(new Result(R.string.input_content));
        if (feedback.length() < 10)
            return Observable.just(new Result(R.string.feed_tip));
        // Uses the first 20 characters as the title. A 25-character message gives a 20-character
        // title, and a 15-character message is used whole as both title and body.
        String title = feedback.length() > 20 ? feedback.substring(0, 20) : feedback;
        return OtherHttpUtil.feedback(title, feedback)
                .compose(RxSchedulers.ioMain());
    }

    public Observable<Result<AccountInfo>> getOdinData() {
        return UserHttpUtil.getOdinData()
                .compose(RxSchedulers.ioMain());
    }

    public Observable<Result<Version>> updateVersion() {
        return OtherHttpUtil.updateVersion()
                .compose(RxSchedulers.ioMain());
    }

    public Observable<Result> editHead(String head) {
        return UserHttpUtil.editHead(head)
                .compose(RxSchedulers.ioMain());
    }

    public Observable<Result> editQQ(String qq) {
        if (TextUtils.isEmpty(qq))
            return Observable.just(new Result(R.string.qq_empty));

        return UserHttpUtil.editQQ(qq)
                .compose(RxSchedulers.ioMain());
    }

    public Observable<Result> editNickname(String name) {
        if (TextUtils.isEmpty(name))
            return Observable.just(new Result(R.string.nickname_empty));

        return UserHttpUtil.editNickname(name)
                .compose(RxSchedulers.ioMain());
    }

    public Observable<Result> editEthUrl(String ethUrl) {
        if (TextUtils.isEmpty(ethUrl))
            return Observable.just(new Result(R.string.eth_url_empty));

        return UserHttpUtil.editEthUrl(ethUrl)
                .compose(RxSchedulers.ioMain());
    }

    /**
     * Validates the new number and the fund password. Only the new number and the hashed fund
     * password reach the request.
     */
    public Observable<Result> bindPhoneGetCode(String oldTel, String newTel, String fundPassword) {
        if (TextUtils.isEmpty(newTel))
            return Observable.just(new Result(R.string.tel_empty));
        if (!StringUtil.isTel(newTel))
            return Observable.just(new Result(R.string.tel_style_error));

        if (TextUtils.isEmpty(fundPassword))
            return Observable.just(new Result(R.string.login_input_password));

        // Rejects the new number only when an old number exists and is the same string. An empty
        // old number skips this check.
        if (!TextUtils.isEmpty(oldTel) && oldTel.equals(newTel)) {
            return Observable.just(new Result(R.string.phone_existed));
        }

        return UserHttpUtil.bindPhoneGetCode(newTel, MD5Util.md5encode(fundPassword, "UTF-8"))
                .compose(RxSchedulers.ioMain());
    }

    /**
     * Only the SMS code is checked. fundPwd and type are forwarded unchanged.
     */
    public Observable<Result> bindPhone(String fundPwd, String smsCode, int type) {
        if (TextUtils.isEmpty(smsCode))
            return Observable.just(new Result(R.string.input_sms_code));

        return UserHttpUtil.bindPhone(fundPwd, smsCode, type)
                .compose(RxSchedulers.ioMain());
    }

    public Observable<Result<OdinAndHashValue>> getOdinAndHashValue() {
        return UserHttpUtil.getOdinAndHashValue()
                .compose(RxSchedulers.ioMain());
    }

    public Observable<Result<List<OdinValue>>> getOdinRecord(int type) {
        return UserHttpUtil.getOdinRecord(type)
                .compose(RxSchedulers.ioMain());
    }

    public Observable<Result<InviteInfo>> getSpreadInfos() {
        return UserHttpUtil.getSpreadInfos()
                .compose(RxSchedulers.ioMain());
    }

    public Observable<Result<List<Game>>> getGames() {
        return UserHttpUtil.getGames()
                .compose(RxSchedulers.ioMain());
    }

    public Observable<Result<SuperiorInfo>> inviteAndPoolInfo() {
        return UserHttpUtil.inviteAndPoolInfo()
                .compose(RxSchedulers.ioMain());
    }


    /**
     * Forwards name and desc to OtherHttpUtil.getSmsCode with the fixed second argument 6 and does
     * no checks.
     */
    public Observable<Result> requestLicence(String name, String desc) {
        return OtherHttpUtil.getSmsCode(name, 6, desc)
                .compose(RxSchedulers.ioMain());
    }


}
