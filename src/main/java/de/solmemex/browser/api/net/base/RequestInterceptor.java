/*
 * OkHttp interceptor that adds the same eleven device, app and user fields to each GET query or
 * POST form and then signs the request. Signing sorts all field names, joins name=value pairs with
 * &, appends SALTSTR, hashes the text with MD5Util.md5encode and adds the hash as a sign field.
 * Requests with any other method go on unchanged.
 */
package de.solmemex.browser.api.net.base;

import android.content.Context;

import de.solmemex.browser.OdinApplication;
import de.solmemex.browser.utils.MD5Util;
import de.solmemex.browser.utils.UserDataKt;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 用于app请求参数的基础参数添加
 */

public class RequestInterceptor implements Interceptor {

    private static final String GET = "GET";
    private static final String POST = "POST";

    /**
     * Appended right after the last pair with no separator, so the hashed text ends with this
     * value.
     */
    private static String SALTSTR = "YOUR_SIGN_SALT";

    private Context context;

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Set on every call and before either helper runs, because getDeviceUUID, getPackageId and
        // getIPAddress all receive this context.
        context= OdinApplication.getInstance();

        Request request =chain.request();
        if (request.method().equals(GET)) {
            request   = addGetParams(request);
        } else if (request.method().equals(POST)) {
            request  =addPostParams(request);
        }
        return chain.proceed(request);
    }

    //get请求添加基础参数，并对全部参数进行签名
    private Request addGetParams(Request request) {
        // The added names follow any query parameters the caller already set; if the caller used
        // one of these names too, the URL carries it twice.
        HttpUrl url  = request.url().newBuilder()
                .addQueryParameter("device_type",OdinUtil.getDeviceType())
                .addQueryParameter("device_uuid",OdinUtil.getDeviceUUID(context))
                .addQueryParameter("system_version",OdinUtil.getSystemVersion())
                .addQueryParameter("app_version",OdinUtil.getAppVersion())
                .addQueryParameter("lang",OdinUtil.getLang())
                .addQueryParameter("pkg_id",OdinUtil.getPackageId(context))
                .addQueryParameter("timestamp",OdinUtil.getTimestamp())
                .addQueryParameter("client_ip",OdinUtil.getIPAddress(context))
                .addQueryParameter("system_type",OdinUtil.getSystemType())
                .addQueryParameter("token", UserDataKt.getToken())
                .addQueryParameter("userId", UserDataKt.getUserId())
                .build();

        // The set holds each name once and queryParameter returns only the first value, so a
        // repeated name contributes only its first value to the signature.
        Set<String> set = url.queryParameterNames(); //取出所有参数名
        List<String> tmpArr = new ArrayList<>(set);
        // String order compares char codes; with no caller parameters the text starts
        // app_version=…&client_ip=… and ends token=…&userId=….
        Collections.sort(tmpArr);

        StringBuilder tmpSb = new StringBuilder();
        for(int i=0;i<tmpArr.size();++i){
            try {
                // queryParameter returns the decoded value, so a value sent as x%20y is signed as
                // x y.
                tmpSb.append(URLDecoder.decode(tmpArr.get(i), "UTF-8")).append("=").append(url.queryParameter(tmpArr.get(i)))
                        .append("&");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        if (tmpSb.length() > 0) {
            // Removes the final &, so a=1&b=2& becomes a=1&b=2 before the salt goes on.
            tmpSb.deleteCharAt(tmpSb.length()-1);
        }

        tmpSb.append(SALTSTR);
        String auth = MD5Util.md5encode(tmpSb.toString(), "UTF-8");
        HttpUrl httpUrl = url.newBuilder().addQueryParameter("sign", auth).build();
        return request.newBuilder().url(httpUrl).build();
    }

    //请求为POST，取出所有参数试用TreeMap，以字典顺序保存到一起进行签名
    private Request addPostParams(Request request) throws UnsupportedEncodingException {
        FormBody.Builder formBuilder = new FormBody.Builder();

        // Only a FormBody has its fields carried over, still encoded; the rebuilt request always
        // gets a form body.
        if (request.body() instanceof FormBody) { //将原有的参数添加到新的FormBody
            FormBody oldFormBody = (FormBody) request.body();
            for (int i = 0; i < oldFormBody.size(); i++) {
                formBuilder.addEncoded(oldFormBody.encodedName(i),
                        oldFormBody.encodedValue(i));
            }
        }



        // addEncoded stores names and values as given; the builder is kept so that sign can later
        // be added to the same list.
        FormBody toSignInfo = formBuilder
                .addEncoded("device_type",OdinUtil.getDeviceType())
                .addEncoded("device_uuid",OdinUtil.getDeviceUUID(context))
                .addEncoded("system_version",OdinUtil.getSystemVersion())
                .addEncoded("app_version",OdinUtil.getAppVersion())
                .addEncoded("lang",OdinUtil.getLang())
                .addEncoded("pkg_id",OdinUtil.getPackageId(context))
                .addEncoded("timestamp",OdinUtil.getTimestamp())
                .addEncoded("client_ip",OdinUtil.getIPAddress(context))
                .addEncoded("system_type",OdinUtil.getSystemType())
                .addEncoded("token", UserDataKt.getToken())
                .addEncoded("userId", UserDataKt.getUserId())
                .build();

        // The TreeMap sorts keys and keeps one value per key, so if a caller field shares a name
        // with an added one, the added value, put later, is the one signed while the body holds
        // both.
        TreeMap<String, String> tmpMap = new TreeMap<>(); //结果按升序排序
        for(int i = 0; i< toSignInfo.size(); i++) {
            String key = toSignInfo.encodedName(i);
            // Values are decoded before signing, so a body value x%20y is signed as x y, as on the
            // GET path.
            String value = URLDecoder.decode(toSignInfo.encodedValue(i),"UTF-8");
            tmpMap.put(key,value);
        }
        Set<Map.Entry<String, String>> entrySet = tmpMap.entrySet();
        StringBuilder tmpSb = new StringBuilder();
        for (Map.Entry<String, String> entry : entrySet) {
            String key = entry.getKey();
            String value = entry.getValue();
            // Keys were taken encoded, so they are decoded here; values were already decoded
            // above.
            tmpSb.append(URLDecoder.decode(key,"UTF-8")).append("=").append(value)
                    .append("&");
        }
        if (tmpSb.length() > 0) {
            tmpSb.deleteCharAt(tmpSb.length()-1);
        }

        tmpSb.append(SALTSTR);
        String auth = MD5Util.md5encode(tmpSb.toString(), "UTF-8");

        // Reusing formBuilder keeps every signed field and puts sign after them.
        FormBody formBody  = formBuilder.addEncoded("sign", auth).build();
        return request.newBuilder().post(formBody).build();
    }

}
