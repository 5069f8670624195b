package de.solmemex.browser.api.net.base;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services from the base URL in their @BaseUrl annotation.
 */
public class ApiBuilder {

    /**
     * JVM system property: when set to an address on this machine (e.g. http://127.0.0.1:8080),
     * every request the app makes goes there with its path kept. Unset, the hosts stay as written.
     */
    public static final String SERVER_PROPERTY = "odin.server";

    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(Integer.class, new IntegerTypeAdapter())
            .registerTypeAdapter(int.class, new IntegerTypeAdapter())
            .registerTypeAdapter(Double.class, new DoubleTypeAdapter())
            .registerTypeAdapter(double.class, new DoubleTypeAdapter())
            .create();

    private static final Interceptor ROUTE = chain -> {
        Request request = chain.request();
        String url = request.url().toString();
        String routed = route(url);
        return chain.proceed(routed.equals(url) ? request : request.newBuilder().url(routed).build());
    };

    private static OkHttpClient client(boolean signed) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS);
        if (signed) {
            builder.addInterceptor(new RequestInterceptor());
        }
        return builder.addInterceptor(ROUTE).build();
    }

    private static <T> T build(Class<T> service, boolean signed) {
        BaseUrl baseUrl = service.getAnnotation(BaseUrl.class);
        return new Retrofit.Builder()
                .baseUrl(baseUrl.value())
                .client(client(signed))
                .addConverterFactory(GsonConverterFactory.create(GSON))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(service);
    }

    /** A service of the app's servers: every request carries the signed base parameters. */
    public static <T> T buildService(Class<T> service) {
        return build(service, true);
    }

    /** A service of the news CMS, which takes the requests as they are. */
    public static <T> T buildNewsService(Class<T> service) {
        return build(service, false);
    }

    /** The URL as the setting SERVER_PROPERTY routes it. */
    public static String route(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        HttpUrl target = server == null ? null : HttpUrl.parse(server);
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        if (target == null || parsed == null) {
            return url;
        }
        return parsed.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build().toString();
    }
}
