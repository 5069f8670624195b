/*
 * Declares a form-encoded POST to club/signup that sends userAddress and clubWord. UserApiService
 * declares the same path and base URL, but typed there as Result<String> rather than raw Result.
 */
package de.solmemex.browser.api.net;

import de.solmemex.browser.api.net.base.BaseUrl;
import de.solmemex.browser.api.net.vo.Result;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

@BaseUrl("https://api.service.example/v3/user/")
public interface BindApiService {

    /**
     * 激活码
     */
    @FormUrlEncoded
    @POST("club/signup")
    Observable<Result> actvityNumber(@Field("userAddress") String userAddress, @Field("clubWord") String clubWord);
}
