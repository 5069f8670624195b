/*
 * Static facade over two Retrofit service interfaces, each created once when the class loads
 * through ApiBuilder.buildService. Two methods queue a call and report through a Retrofit
 * Callback. The rest return the service's Observable, filling in fixed argument values so callers
 * pass only what varies. No state beyond the two service fields is kept.
 */
package de.solmemex.browser.api.net.util;

import de.solmemex.browser.api.net.GoOdinApiService;
import de.solmemex.browser.api.net.OtherApiService;
import de.solmemex.browser.api.net.base.ApiBuilder;
import de.solmemex.browser.api.net.vo.AddressSuanli;
import de.solmemex.browser.api.net.vo.HaseValueSet;
import de.solmemex.browser.api.net.vo.HashFormat;
import de.solmemex.browser.api.net.vo.LockStatus;
import de.solmemex.browser.api.net.vo.LoginInfo;
import de.solmemex.browser.api.net.vo.AdSet;
import de.solmemex.browser.api.net.vo.Notice;
import de.solmemex.browser.api.net.vo.OdinOre;
import de.solmemex.browser.api.net.vo.OdinWithdrawRecord;
import de.solmemex.browser.api.net.vo.RankList;
import de.solmemex.browser.api.net.vo.RechargeInfo;
import de.solmemex.browser.api.net.vo.Result;
import de.solmemex.browser.api.net.vo.Steal;
import de.solmemex.browser.api.net.vo.Version;
import de.solmemex.browser.api.net.vo.Weather;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;
import java.util.Set;

import retrofit2.Callback;

public class OtherHttpUtil {
    /**
     * Built in the static initializer, so a failure inside buildService surfaces as an error on
     * the first use of this class.
     */
    private static OtherApiService otherApiService = ApiBuilder.buildService(OtherApiService.class);
    /**
     * Used only by the two callback-based methods, androidAdRules and filterUrls.
     */
    private static GoOdinApiService goOdinApiService = ApiBuilder.buildService(GoOdinApiService.class);


    /**
     * 获取广告过滤信息
     * @param callback
     */
    public static void androidAdRules(Callback<Map<String, List<Object>>> callback) {
        // enqueue runs the call asynchronously and hands the parsed map or the failure to
        // callback, so nothing is returned here.
        goOdinApiService.androidAdRules().enqueue(callback);
    }

    public static void filterUrls(Callback<Set<String>> callback) {
        // Follows the same asynchronous pattern as androidAdRules but delivers a Set of strings.
        goOdinApiService.filterUrls().enqueue(callback);
    }

    /**
     * 注册获取短信验证码
     * @param phoneNumber
     * @return
     */
    public static Observable<Result> registerGetSmsCode(String phoneNumber,String  countryCode) {
        // Passes a fixed 1 after the phone number and a fixed 86 last; retrieveGetSmsCode calls
        // the same endpoint and differs only by passing 4 in place of 1.
        return otherApiService.registerGetSmsCode(phoneNumber,1,countryCode,86);
    }

    /**
     * 找回密码获取短信验证码
     *
     * @param phoneNumber
     * @return
     */
    public static Observable<Result> retrieveGetSmsCode(String phoneNumber,String  countryCode) {
        return otherApiService.registerGetSmsCode(phoneNumber,4,countryCode,86);
    }


    /**
     * 反馈信息
     * @param feedbackMessage
     * @param contacts
     * @return
     */
    public static Observable<Result> feedback(String feedbackMessage, String contacts) {
        return otherApiService.feedback(feedbackMessage,contacts);
    }

    /**
     * 检查更新
     * @return
     */
    public static Observable<Result<Version>> updateVersion() {
        return otherApiService.updateVersion();
    }

    /**
     * 获取哈希类型
     * @return
     */
    public static Observable<Result<List<HashFormat>>> getHashFormat() {
        return otherApiService.getHashFormats();
    }

    /**
     * 通过钱包地址获取算力信息
     * @param address
     * @return
     */
    public static Observable<Result<AddressSuanli>> getPowerInfoByAddress(String address) {
        return otherApiService.getPowerInfoByAddress(address);
    }

    /**
     * 根据地址获取算力的挖矿记录
     * @param address
     * @param page
     * @return
     */
    public static Observable<Result<HaseValueSet>> getHashRecord(String address, int page) {
        // The third argument is fixed at 50 for every page, so callers choose only the address and
        // the page.
        return otherApiService.getHashRecord(address,page,50);
    }

    /**
     * 通过地址获取矿石记录
     * @param address
     * @return
     */
    public static Observable<Result<List<OdinOre>>> getOdinOres(String address) {
        return otherApiService.getOdinOres(address);
    }

    /**
     * 查询授权
     * @param address
     * @return
     */
    public static Observable<Result<String>> getApprove(String address) {
        return otherApiService.getApprove(address);
    }

    /**
     * 设置授权
     * @param address
     * @param symbol
     * @return
     */
    public static Observable<Result<String>> setApprove(String address, String symbol) {
        // symbol is passed after address, in the same order as this method's parameters.
        return otherApiService.setApprove(address,symbol);
    }

    /**
     * 收取矿石
     * @param address
     * @return
     */
    public static Observable<Result> gatherOre(String address) {
        return otherApiService.gatherOre(address);
    }

    /**
     * 查看提币记录
     * @return
     */
    public static Observable<Result<List<OdinWithdrawRecord>>> getWithdrawRecord() {
        return otherApiService.getWithdrawRecord();
    }

    /**
     * 用户获取短信验证码接口
     * @param phoneNumber
     * @param type 验证码类型
     * @param countryCode
     * @return
     */
    public static Observable<Result> getSmsCode(String phoneNumber, int type, String countryCode) {
        // The service receives a different order than this signature: 86 second, countryCode third
        // and type last.
        return otherApiService.getSmsCode(phoneNumber,86,countryCode,type);
    }

    /**
     * 获取算力的排行
     * @return
     */
    public static Observable<Result<List<LoginInfo>>> getHashRanking() {
        // Ranking entries are parsed into the same LoginInfo type that UserHttpUtil.login returns.
        return otherApiService.getHashRanking();
    }

    /**
     * 提币
     * @param address
     * @param number
     * @return
     */
    public static Observable<Result> withdraw(String address, String number) {
        // Only address and number vary; the fixed 1 and 86 sit between them in the service call.
        return otherApiService.withdraw(address,1,86,number);
    }

    /**
     * 公告
     * @return
     */
    public static Observable<Result<List<Notice>>> getNotice() {
        return otherApiService.getNotice();
    }

    public static Observable<Result<AdSet>> getAds() {
        return otherApiService.getAds();
    }

    /**
     * 设置公告为已读
     * @param id
     * @return
     */
    public static Observable<Result> noticeRead(String id) {
        return otherApiService.noticeRead(id);
    }

    /**
     * 获取充值地址
     * @return
     */
    public static Observable<Result<RechargeInfo>> getRechargeAddress() {
        return otherApiService.getRechargeAddress();
    }

    /**
     * 获取天气信息
     * @return
     */
    public static Observable<Result<Weather>> getWeather(String province) {
        return otherApiService.getWeather(province);
    }

    /**
     * 获取当前可以偷取的用户列表
     * @return
     */
    public static Observable<Result<List<Steal>>> getCanStealList() {
        // getCanStealList and getOftenStealList both yield Steal lists, but from separate service
        // methods.
        return otherApiService.getCanStealList();
    }

    /**
     * 获取宝箱的启用状态
     * @return
     */
    public static Observable<Result<LockStatus>> getGameStatus() {
        return otherApiService.getGameStatus();
    }

    /**
     * 设置开启宝箱的状态
     * @return
     */
    public static Observable<Result<LockStatus>> setGameStatus() {
        // Takes no input, so each call sends the same request and returns the resulting
        // LockStatus.
        return otherApiService.setGameStatus();
    }

    /**
     * 获取常偷用户列表
     * @return
     */
    public static Observable<Result<List<Steal>>> getOftenStealList() {
        return otherApiService.getOftenStealList();
    }

    /**
     * 获取推广详情
     * @return
     */
    public static Observable<Result<RankList>> getExpansionInfo(String token) {
        // getExpansionInfo and getApplyExpanSion are the only methods here that take a token from
        // the caller and pass it to the service.
        return otherApiService.getExpansionInfo(token);
    }

    /**
     * 领取推广积分数量
     * @return
     */
    public static Observable<Result<String>> getApplyExpanSion(String token) {
        return otherApiService.getApplyExpanSion(token);
    }
}
