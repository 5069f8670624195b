/*
 * Declares two GET endpoints that return Retrofit Calls: one for a map of ad rule lists and one
 * for a set of filter URLs. Callers must execute or enqueue each Call themselves.
 */
package de.solmemex.browser.api.net;

import de.solmemex.browser.api.net.base.BaseUrl;

import java.util.List;
import java.util.Map;
import java.util.Set;

import retrofit2.Call;
import retrofit2.http.GET;

@BaseUrl("http://rules.example:8090/")
@Deprecated
public interface GoOdinApiService {

    /**
     * 获取类型规则
     */
    @GET("v1/rules/androidAdRules")
    Call<Map<String, List<Object>>> androidAdRules();

    /**
     * 获取过滤地址
     */
    @GET("v1/rules/filterUrls")
    Call<Set<String>> filterUrls();
}
