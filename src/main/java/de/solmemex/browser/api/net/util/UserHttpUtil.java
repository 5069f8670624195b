/*
 * Static facade over two Retrofit services, each built once at class load by
 * ApiBuilder.buildService. Most methods forward to UserApiService, often reordering arguments or
 * inserting fixed numbers, so the Java parameter order does not match the service call order.
 * actvityNumber is the only call routed to BindApiService. Every method returns the service's
 * Observable unchanged and keeps no state of its own.
 */
package de.solmemex.browser.api.net.util;

import de.solmemex.browser.api.net.BindApiService;
import de.solmemex.browser.api.net.UserApiService;
import de.solmemex.browser.api.net.base.ApiBuilder;
import de.solmemex.browser.api.net.vo.AccountInfo;
import de.solmemex.browser.api.net.vo.Game;
import de.solmemex.browser.api.net.vo.InviteInfo;
import de.solmemex.browser.api.net.vo.LoginInfo;
import de.solmemex.browser.api.net.vo.OdinAndHashValue;
import de.solmemex.browser.api.net.vo.OdinValue;
import de.solmemex.browser.api.net.vo.Order;
import de.solmemex.browser.api.net.vo.QiNiuToken;
import de.solmemex.browser.api.net.vo.Result;
import de.solmemex.browser.api.net.vo.SuperiorInfo;

import io.reactivex.Observable;

import java.util.List;

public class UserHttpUtil {

    private static UserApiService userApiService = ApiBuilder.buildService(UserApiService.class);
    /**
     * Second service, referenced only by actvityNumber below.
     */
    private static BindApiService bindApiService = ApiBuilder.buildService(BindApiService.class);

    /**
     * 注册接口
     * @param phoneNumber 通过国家代码区分的电话号码
     * @param validateCode 通过短信验证码获得的验证码
     * @param loginPassword 登录密码
     * @param countryCode 国家代码
     * @return
     */
    public static Observable<Result> register(String phoneNumber, String validateCode, String loginPassword, String countryCode) {

        // The service takes a different order than this method: phone, password, a fixed 86, the
        // SMS code and then countryCode.
        return userApiService.register(phoneNumber,loginPassword,86,validateCode,countryCode);
    }

    /**
     * 用户登录接口
     *
     * @param phoneNumber    通过国家代码区分的电话号码
     * @param loginPassword 登录密码
     * @return
     */
    public static Observable<Result<LoginInfo>> login(String phoneNumber, String loginPassword) {

        // Only phone and password are sent; unlike register, no country code is passed.
        return userApiService.login(phoneNumber, loginPassword);
    }

    /**
     * 绑定邀请码
     * @param inviteCode
     * @return
     */
    public static Observable<Result> inviteCode(String inviteCode, String countryCode) {
        return userApiService.inviteCode(inviteCode,countryCode);
    }

    /**
     * 绑定上级
     * @param phoneNumber
     * @return
     */
    public static Observable<Result<String>> bindUserParent(String phoneNumber, String countryCode) {
        // Takes the same kind of arguments as inviteCode but yields a String result where
        // inviteCode yields an untyped Result.
        return userApiService.bindUserParent(phoneNumber,countryCode);
    }

    /**
     * 绑定激活号
     * @param activityNumber
     * @param countryCode
     * @return
     */
    public static Observable<Result> actvityNumber(String activityNumber,String countryCode) {
        return bindApiService.actvityNumber(activityNumber,countryCode);
    }

    /**
     * 注销接口
     * @param userId 用户id
     * @return
     */
    public static Observable<Result> logout(int userId) {
        return userApiService.logout(userId);
    }

    /**
     * 重置登录密码
     * @param phoneNumber 通过国家代码区分的电话号码
     * @param validateCode 通过短信验证码获得的验证码
     * @param newPassword 新的密码
     * @return
     */
    public static Observable<Result> resetPassword(String phoneNumber, String validateCode, String newPassword) {
        // Reordered for the service: newPassword first, then a fixed 86, phoneNumber and
        // validateCode; this method takes no country code.
        return userApiService.resetPassword(newPassword,86,phoneNumber,validateCode);
    }

    /**
     * 修改用户的昵称
     * @return
     */
    public static Observable<Result> editNickname(String nickname) {

        // editNickname, editHead, editQQ and editEthUrl share editUserInfo and differ only in the
        // int after the value: 1, 2, 3 and 4 respectively.
        return userApiService.editUserInfo(nickname,1);
    }

    /**
     * 修改用户的头像
     * @return
     */
    public static Observable<Result>  editHead(String headImg){
        return userApiService.editUserInfo(headImg,2);
    }

    /**
     * 修改用户的QQ号
     * @param qq
     * @return
     */
    public static Observable<Result> editQQ(String qq) {
        return userApiService.editUserInfo(qq,3);
    }

    /**
     * 修改用户的ETH地址
     * @param ethUrl
     * @return
     */
    public static Observable<Result> editEthUrl(String ethUrl) {
        return userApiService.editUserInfo(ethUrl,4);
    }

    /**
     * 绑定手机号时获取验证码
     * @param phoneNumber
     * @param validateCode
     * @return
     */
    public static Observable<Result> bindPhoneGetCode(String phoneNumber,String  validateCode) {
        // The parameter named validateCode is passed third, after the fixed 86.
        return userApiService.bindPhoneGetSmsCode(phoneNumber,86,validateCode);
    }

    /**
     * 绑定手机号
     * @param phoneNumber
     * @param validateCode
     * @param verifyCode
     * @return
     */
    public static Observable<Result> bindPhone(String phoneNumber, String validateCode, int verifyCode) {
        // Here 86 comes third, and verifyCode, an int, comes last after the string validateCode.
        return userApiService.bindPhone(phoneNumber,validateCode,86,verifyCode);
    }

    /**
     * 获取当前用户的odin 流水
     * @param page
     * @return
     */
    public static Observable<Result<List<OdinValue>>> getOdinRecord(int page) {
        // Only the page varies; the second argument is fixed at 50, as in
        // OtherHttpUtil.getHashRecord.
        return userApiService.getOdinRecord(page,50);
    }

    /**
     * 获取当前odin和当前算力信息
     * @return
     */
    public static Observable<Result<OdinAndHashValue>> getOdinAndHashValue() {
        return userApiService.getOdinAndHashValue();
    }

    /**
     * 获取用户的odin基本信息
     * @return
     */
    public static Observable<Result<AccountInfo>> getOdinData() {
        return userApiService.getOdinData();
    }

    /**
     * 获取充值记录
     * @return
     */
    public static Observable<Result<List<Order>>> rechargeRecord() {
        // Takes no page, unlike getOdinRecord, and yields the whole list from one call.
        return userApiService.rechargeRecord();
    }

    /**
     * 获取充值详情
     * @param orderNumber
     * @return
     */
    public static Observable<Result<Order>> getRechargeDetail(String orderNumber) {
        // orderNumber is passed unchanged and one Order comes back, where rechargeRecord yields a
        // list.
        return userApiService.getRechargeDetail(orderNumber);
    }

    /**
     * 获取七牛token
     * @return
     */
    public static Observable<Result<QiNiuToken>> getQiNiuToken() {
        return userApiService.getQiNiuToken();
    }

    /**
     * 获取推广信息
     * @return
     */
    public static Observable<Result<InviteInfo>> getSpreadInfos() {
        return userApiService.getSpreadInfos();
    }

    public static Observable<Result<List<Game>>> getGames() {
        return userApiService.getGames();
    }

    /**
     * 获取邀请和矿池信息
     * @return
     */
    public static Observable<Result<SuperiorInfo>> inviteAndPoolInfo() {
        return userApiService.inviteAndPoolInfo();
    }
}
