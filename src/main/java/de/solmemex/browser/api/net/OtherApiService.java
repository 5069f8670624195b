/*
 * Declares the remaining RxJava endpoints: SMS codes, recharge and version info, withdrawals and
 * their records, the drip game status and collection, feedback, weather, notices and ads,
 * contribution records, rankings and steal lists, plus an expansion-node group. Methods with
 * arguments are either form-encoded POSTs or GETs with query parameters. Methods without arguments
 * are bare POSTs that send no fields. Responses come wrapped in Result, typed with a payload class
 * where one is read and raw where only the status matters.
 */
package de.solmemex.browser.api.net;

import de.solmemex.browser.api.net.base.BaseUrl;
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

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * getPowerInfoByAddress and the four expansion-node methods give full URLs with their own hosts
 * and ports, which Retrofit uses as-is instead of any base URL. Those calls therefore go over
 * plain HTTP to separate services. Field spellings differ between methods as well: getOdinOres
 * sends lisence while getHashRecord sends licence. getSmsCode and registerGetSmsCode take the same
 * four values in a different parameter order.
 */
@BaseUrl("https://api.service.example/v3/")
public interface OtherApiService {

    /**
     * 按地址查询算力信息
     */
    @GET("http://203.0.113.20:9204/power/getPowerInfoByAddress")
    Observable<Result<AddressSuanli>> getPowerInfoByAddress(@Query("address") String address);



    /**
     * 发送短信验证码
     */
    @FormUrlEncoded
    @POST("sms/send")
    Observable<Result> getSmsCode(@Field("phone") String phone, @Field("countryCode") int countryCode, @Field("vaptchaToken") String vaptchaToken, @Field("type") int type);

    /**
     * 获取充值信息
     */
    @POST("app/gets")
    Observable<Result<RechargeInfo>> getRechargeAddress();

    /**
     * 版本更新
     */
    @POST("version/gets")
    Observable<Result<Version>> updateVersion();


    /**
     * 提现记录
     */
    @POST("withdrawal/queryWithdrawalList")
    Observable<Result<List<OdinWithdrawRecord>>> getWithdrawRecord();

    /**
     * 获取游戏状态
     */
    @POST("drip/get_game_status")
    Observable<Result<LockStatus>> getGameStatus();

    /**
     * 设置游戏状态
     */
    @POST("drip/set_game_status")
    Observable<Result<LockStatus>> setGameStatus();

    /**
     * 提现
     */
    @FormUrlEncoded
    @POST("withdrawal/minerWithdrawal")
    Observable<Result> withdraw(@Field("number") String number, @Field("type") int type, @Field("countryCode") int countryCode, @Field("code") String code);


    /**
     * 意见反馈
     */
    @FormUrlEncoded
    @POST("account/feedback/create")
    Observable<Result> feedback(@Field("title") String title, @Field("content") String content);

    /**
     * 天气
     */
    @FormUrlEncoded
    @POST("weather/gets")
    Observable<Result<Weather>> getWeather(@Field("location") String location);

    /**
     * 收取水滴
     */
    @FormUrlEncoded
    @POST("drip/receive_drip")
    Observable<Result> gatherOre(@Field("id") String id);

    /**
     * 获取未收取列表
     */
    @FormUrlEncoded
    @POST("drip/get_drip")
    Observable<Result<List<OdinOre>>> getOdinOres(@Field("lisence") String lisence);



    /**
     * 获取公告
     */
    @POST("notice/gets")
    Observable<Result<List<Notice>>> getNotice();

    /**
     * Like getNotice, this is a POST with no fields; the AdSet payload arrives inside the Result
     * wrapper.
     */
    @POST("ad/gets")
    Observable<Result<AdSet>> getAds();


    /**
     * 阅读公告
     */
    @FormUrlEncoded
    @POST("notice/read")
    Observable<Result> noticeRead(@Field("notice_id") String notice_id);

    /**
     * 获取贡献记录
     */
    @FormUrlEncoded
    @POST("contribute/query_trans")
    Observable<Result<HaseValueSet>> getHashRecord(@Field("licence") String licence, @Field("page_num") int page_num, @Field("page_size") int page_size);

    /**
     * 贡献批价格区间列表
     * */
    @POST("contribute/query_list")
    Observable<Result<List<HashFormat>>> getHashFormats();

    /**
     * 贡献度排行榜
     * */
    @POST("contribute/ranking")
    Observable<Result<List<LoginInfo>>> getHashRanking();


    /**
     * 贡献可以偷取列表
     */
    @POST("drip/get_rich")
    Observable<Result<List<Steal>>> getCanStealList();


    /**
     * 贡献度经常偷取列表
     */
    @POST("drip/get_s_his")
    Observable<Result<List<Steal>>> getOftenStealList();


    /**
     * 注册发送短信（找回密码，注册，绑定手机）
     */
    @FormUrlEncoded
    @POST("sms/register/send")
    Observable<Result> registerGetSmsCode(@Field("phone") String phone,
                                          @Field("type") int type,
                                          @Field("vaptchaToken") String vaptchaToken,
                                          @Field("countryCode") int countryCode);


//    ---------------------------------扩容节点区域----------------------------------------
    /**
     * 扩容节点申请结点结口
     */
    @GET("http://203.0.113.10:9207/power/expansion/applyExpanSion")
    Observable<Result<String>> getApplyExpanSion(@Query("address") String address);

    /**
     * 一键授权查询是否授权
     */
    @GET("http://203.0.113.10:9207/othor/expansions/isAllowance")
    Observable<Result<String>> getApprove(@Query("userAddress") String userAddress);

    /**
     *一键授权
     */
    @GET("http://203.0.113.30:9205/othor/expansion/allowance")
    Observable<Result<String>> setApprove(@Query("userAddress") String userAddress, @Query("hash") String nHash);
    /**
     *收益排行榜
     */
    @GET("http://203.0.113.10:9207/power/expansion/getExpansionInfo")
    Observable<Result<RankList>> getExpansionInfo(@Query("address") String address);



}
