/*
 * Declares account endpoints as RxJava calls: sign in and out, register, reset the password, edit
 * profile fields, bind or change a phone, and bind invite codes. It also reads account, mining,
 * transaction, invite, game, superior and recharge data, plus a storage upload token. Form-encoded
 * POSTs carry their arguments as fields, while argument-less POSTs send none. Each response is a
 * Result wrapper, typed with its payload where one is read.
 */
package de.solmemex.browser.api.net;

import de.solmemex.browser.api.net.base.BaseUrl;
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

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

@BaseUrl("https://api.service.example/v3/user/")
public interface UserApiService {
    /**
     * 登入
     */
    @FormUrlEncoded
    @POST("signin")
    Observable<Result<LoginInfo>> login(@Field("address") String address, @Field("password") String password);

    /**
     * 登出
     */
    @FormUrlEncoded
    @POST("logout")
    Observable<Result> logout(@Field("user_id") Integer userId);

    /**
     * 修改用户信息
     */
    @FormUrlEncoded
    @POST("update")
    Observable<Result> editUserInfo(@Field("content") String content, @Field("type") int type);

    /**
     * 注册
     *
     * @param inviteCode      邀请码
     */
    @FormUrlEncoded
    @POST("register")
    Observable<Result> register(@Field("login_name") String loginName,
                                @Field("phone_code") String phoneCode,
                                @Field("countryCode") int countryCode,
                                @Field("password") String password,
                                @Field("invite_code") String inviteCode);

    /**
     * 重设密码
     */
    @FormUrlEncoded
    @POST("reset/pass")
    Observable<Result> resetPassword(@Field("code") String code,
                                     @Field("countryCode") int countryCode,
                                     @Field("phone") String phone,
                                     @Field("password") String password);

    /**
     * 获取云存储凭证
     */
    @POST("banding/get_oss_token")
    Observable<Result<QiNiuToken>> getQiNiuToken();


    /**
     * 获取挖矿信息
     */
    @POST("dig/info")
    Observable<Result<OdinAndHashValue>> getOdinAndHashValue();

    /**
     * Description:获取交易记录
     *
     * @param page_num  页数
     * @param page_size 大小
     **/
    @FormUrlEncoded
    @POST("account/trans")
    Observable<Result<List<OdinValue>>> getOdinRecord(@Field("page_num") int page_num, @Field("page_size") int page_size);


    /**
     * Description:邀请码绑定
     */
    @FormUrlEncoded
    @POST("invite/set")
    Observable<Result> inviteCode(@Field("address") String address, @Field("invite_code") String invite_code);

    /**
     * Description:个人信息
     */
    @POST("account/info")
    Observable<Result<AccountInfo>> getOdinData();


    /**
     * Description:绑定手机（换绑）
     */
    @FormUrlEncoded
    @POST("update/phone")
    Observable<Result> bindPhone(@Field("phone") String phone,
                                 @Field("code") String code,
                                 @Field("countryCode") int countryCode,
                                 @Field("type") int type);


    /**
     * Description:验证密码(换绑手机的)
     */
    @FormUrlEncoded
    @POST("check/pwd")
    Observable<Result> bindPhoneGetSmsCode(@Field("phone") String phone,
                                           @Field("countryCode") int countryCode,
                                           @Field("password") String password);

    /**
     * Description:绑定普通用户邀请码
     */
    @GET("http://203.0.113.30:9205/power/expansion/bindUserParent")
    Observable<Result<String>> bindUserParent(@Query("address") String address, @Query("invite_code") String invite_code);


    /**
     * 邀请信息
     **/
    @POST("invite/infos")
    Observable<Result<InviteInfo>> getSpreadInfos();

    /**
     * 游戏列表
     **/
    @POST("game/list")
    Observable<Result<List<Game>>> getGames();

    /**
     * 激活码
     */
    @FormUrlEncoded
    @POST("club/signup")
    Observable<Result<String>> actvityNumber(@Field("userAddress") String userAddress, @Field("clubWord") String clubWord);

    /**
     * 邀请的用户和上级信息
     **/
    @POST("askForPhoneNumber")
    Observable<Result<SuperiorInfo>> inviteAndPoolInfo();

    /**
     * Description:充值详情
     */
    @FormUrlEncoded
    @POST("recharge/info")
    Observable<Result<Order>> getRechargeDetail(@Field("orderId") String orderId);


    /**
     * Description:充值记录
     */
    @POST("recharge/record")
    Observable<Result<List<Order>>> rechargeRecord();
}
